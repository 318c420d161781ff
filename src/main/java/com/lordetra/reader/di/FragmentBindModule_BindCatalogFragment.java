/*
 * Lets Dagger inject CatalogFragment. The module lists one subcomponent inside braces, and the
 * binding adds that subcomponent's builder to the class-keyed injector-factory map.
 */
package com.lordetra.reader.di;

import com.tellerel.syruplibrary.scope.FragmentScope;
import com.lordetra.reader.view.fragment.CatalogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = {
        FragmentBindModule_BindCatalogFragment.CatalogFragmentSubcomponent.class
        }
)
public abstract class FragmentBindModule_BindCatalogFragment {

    private FragmentBindModule_BindCatalogFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(CatalogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            CatalogFragmentSubcomponent.Builder builder);

    // Every CatalogFragment injection builds its own subcomponent, so FragmentScope bindings last
    // as long as that one fragment's graph.
    @FragmentScope
    @Subcomponent
    public interface CatalogFragmentSubcomponent extends AndroidInjector<CatalogFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CatalogFragment> {
        }
    }
}
