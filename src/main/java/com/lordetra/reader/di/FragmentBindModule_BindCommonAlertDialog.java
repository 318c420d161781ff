/*
 * Lets CommonAlertDialog be injected through dagger.android: a FragmentScope subcomponent injects
 * the dialog, and its builder is published in a class-keyed map of injector factories.
 */
package com.lordetra.reader.di;

import com.tellerel.syruplibrary.scope.FragmentScope;
import com.lordetra.reader.view.dialog.CommonAlertDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBindModule_BindCommonAlertDialog.CommonAlertDialogSubcomponent.class)
public abstract class FragmentBindModule_BindCommonAlertDialog {
  private FragmentBindModule_BindCommonAlertDialog() {}

  /**
   * The Builder is entered as the factory under the CommonAlertDialog key; Dagger rejects a second
   * map entry with the same class key.
   */
  @Binds
  @ClassKey(CommonAlertDialog.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CommonAlertDialogSubcomponent
      .Builder builder);

  @FragmentScope
  @Subcomponent
  public interface CommonAlertDialogSubcomponent extends AndroidInjector<CommonAlertDialog> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CommonAlertDialog> {}
  }
}
