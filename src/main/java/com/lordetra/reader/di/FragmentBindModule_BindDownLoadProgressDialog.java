/*
 * Wires DownLoadProgressDialog into dagger.android injection: a subcomponent under FragmentScope
 * performs the injection, and its builder is added to the multibound map of injector factories
 * keyed by the dialog class.
 */
package com.lordetra.reader.di;

import com.tellerel.syruplibrary.scope.FragmentScope;
import com.lordetra.reader.view.fragment.DownLoadProgressDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBindModule_BindDownLoadProgressDialog.DownLoadProgressDialogSubcomponent.class)
public abstract class FragmentBindModule_BindDownLoadProgressDialog {
  private FragmentBindModule_BindDownLoadProgressDialog() {}

  /**
   * Binding the builder as AndroidInjector.Factory works because AndroidInjector.Builder
   * implements that interface; the map lookup then creates one subcomponent for each injected
   * instance.
   */
  @Binds
  @ClassKey(DownLoadProgressDialog.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DownLoadProgressDialogSubcomponent
      .Builder builder);

  @FragmentScope
  @Subcomponent
  public interface DownLoadProgressDialogSubcomponent extends AndroidInjector<DownLoadProgressDialog> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DownLoadProgressDialog> {}
  }
}
