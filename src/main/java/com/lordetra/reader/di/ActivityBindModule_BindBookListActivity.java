/*
 * Connects BookListActivity to dagger.android. The module attaches one subcomponent, and the
 * binding below exposes that subcomponent's builder in the class-keyed map of injector factories.
 */
package com.lordetra.reader.di;

import com.tellerel.syruplibrary.scope.ActivityScope;
import com.lordetra.reader.view.activity.BookListActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = {
        ActivityBindModule_BindBookListActivity.BookListActivitySubcomponent.class
        }
)
public abstract class ActivityBindModule_BindBookListActivity {

    private ActivityBindModule_BindBookListActivity() {
    }

    // The parameter is the Builder, which is an AndroidInjector.Factory, so @Binds can upcast it
    // to the map's wildcard value type without a method body.
    @Binds
    @IntoMap
    @ClassKey(BookListActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            BookListActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent
    public interface BookListActivitySubcomponent extends AndroidInjector<BookListActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BookListActivity> {
        }
    }
}
