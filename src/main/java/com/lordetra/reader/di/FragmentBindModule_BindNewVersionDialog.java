/*
 * Supplies injection for NewVersionDialog the same way as the other fragment modules: a
 * FragmentScope subcomponent extends AndroidInjector for the dialog, and its Builder is
 * contributed to the map keyed by NewVersionDialog.class.
 */
package com.lordetra.reader.di;

import com.tellerel.syruplibrary.scope.FragmentScope;
import com.lordetra.reader.view.dialog.NewVersionDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBindModule_BindNewVersionDialog.NewVersionDialogSubcomponent.class)
public abstract class FragmentBindModule_BindNewVersionDialog {
  private FragmentBindModule_BindNewVersionDialog() {}

  @Binds
  @ClassKey(NewVersionDialog.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NewVersionDialogSubcomponent
      .Builder builder);

  /**
   * Bindings scoped with FragmentScope inside this subcomponent are shared only within one
   * dialog's injection graph.
   */
  @FragmentScope
  @Subcomponent
  public interface NewVersionDialogSubcomponent extends AndroidInjector<NewVersionDialog> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<NewVersionDialog> {}
  }
}
