/*
 * Connects BookShelfFragment to dagger.android injection. The binding contributes the declared
 * subcomponent's builder to the factory map under the BookShelfFragment class key.
 */
package com.lordetra.reader.di;

import com.tellerel.syruplibrary.scope.FragmentScope;
import com.lordetra.reader.view.fragment.BookShelfFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBindModule_BindBookShelfFragment.BookShelfFragmentSubcomponent.class)
public abstract class FragmentBindModule_BindBookShelfFragment {

    private FragmentBindModule_BindBookShelfFragment() {
    }

    /**
     * If this entry is missing, no factory is found for BookShelfFragment and its injection fails;
     * a duplicate key fails the graph build.
     */
    @Binds
    @IntoMap
    @ClassKey(BookShelfFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            BookShelfFragmentSubcomponent.Builder builder);

    @FragmentScope
    @Subcomponent
    public interface BookShelfFragmentSubcomponent extends AndroidInjector<BookShelfFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BookShelfFragment> {
        }
    }
}
