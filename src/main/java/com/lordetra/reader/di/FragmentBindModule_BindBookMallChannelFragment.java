/*
 * Lets BookMallChannelFragment be injected through dagger.android. The declared subcomponent's
 * builder goes into the fragment factory map under that fragment's class key, where a dispatching
 * injector finds it.
 */
package com.lordetra.reader.di;

import com.tellerel.syruplibrary.scope.FragmentScope;
import com.lordetra.reader.view.fragment.BookMallChannelFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBindModule_BindBookMallChannelFragment.BookMallChannelFragmentSubcomponent.class)
public abstract class FragmentBindModule_BindBookMallChannelFragment {

    private FragmentBindModule_BindBookMallChannelFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(BookMallChannelFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            BookMallChannelFragmentSubcomponent.Builder builder);

    /**
     * FragmentScope bindings here are held once for each injected BookMallChannelFragment
     * instance; they are separate from any activity-scoped instance.
     */
    @FragmentScope
    @Subcomponent
    public interface BookMallChannelFragmentSubcomponent extends AndroidInjector<BookMallChannelFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BookMallChannelFragment> {
        }
    }
}
