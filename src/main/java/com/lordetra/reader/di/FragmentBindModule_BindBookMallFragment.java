/*
 * Registers the BookMallFragment injector. The module attaches a subcomponent and binds its
 * builder into the injector-factory map keyed by the fragment class, so the fragment can be
 * injected when it asks.
 */
package com.lordetra.reader.di;

import com.tellerel.syruplibrary.scope.FragmentScope;
import com.lordetra.reader.view.fragment.BookMallFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBindModule_BindBookMallFragment.BookMallFragmentSubcomponent.class)
public abstract class FragmentBindModule_BindBookMallFragment {

    private FragmentBindModule_BindBookMallFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(BookMallFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            BookMallFragmentSubcomponent.Builder builder);

    @FragmentScope
    @Subcomponent
    public interface BookMallFragmentSubcomponent extends AndroidInjector<BookMallFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BookMallFragment> {
        }
    }
}
