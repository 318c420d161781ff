/*
 * Makes MarkerFragment injectable: a FragmentScope subcomponent injects it, and that
 * subcomponent's builder goes into the class-keyed injector-factory map that the dispatching
 * injector consults when the fragment asks for injection.
 */
package com.lordetra.reader.di;

import com.tellerel.syruplibrary.scope.FragmentScope;
import com.lordetra.reader.view.fragment.MarkerFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBindModule_BindMarkerFragment.MarkerFragmentSubcomponent.class)
public abstract class FragmentBindModule_BindMarkerFragment {
  /**
   * The private constructor stops instantiation; the module is only read for its annotations and
   * its abstract binding.
   */
  private FragmentBindModule_BindMarkerFragment() {}

  @Binds
  @ClassKey(MarkerFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MarkerFragmentSubcomponent
      .Builder builder);

  @FragmentScope
  @Subcomponent
  public interface MarkerFragmentSubcomponent extends AndroidInjector<MarkerFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MarkerFragment> {}
  }
}
