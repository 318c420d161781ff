/*
 * Makes BookMeFragment injectable. The subcomponent declared here exposes its builder through a
 * class-keyed entry in the map of injector factories that a dispatching injector uses.
 */
package com.lordetra.reader.di;

import com.tellerel.syruplibrary.scope.FragmentScope;
import com.lordetra.reader.view.fragment.BookMeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBindModule_BindBookMeFragment.BookMeFragmentSubcomponent.class)
public abstract class FragmentBindModule_BindBookMeFragment {

    private FragmentBindModule_BindBookMeFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(BookMeFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            BookMeFragmentSubcomponent.Builder builder);

    @FragmentScope
    @Subcomponent
    public interface BookMeFragmentSubcomponent extends AndroidInjector<BookMeFragment> {

        /**
         * Calling create on this builder seeds the BookMeFragment and then builds a new
         * subcomponent for it.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BookMeFragment> {
        }
    }
}
