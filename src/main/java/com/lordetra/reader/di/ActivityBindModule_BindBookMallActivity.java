/*
 * Makes BookMallActivity injectable. The subcomponent declared here gets its builder placed in the
 * injector-factory map under the BookMallActivity class key, and a dispatching injector picks it
 * from there.
 */
package com.lordetra.reader.di;

import com.tellerel.syruplibrary.scope.ActivityScope;
import com.lordetra.reader.view.activity.BookMallActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindModule_BindBookMallActivity.BookMallActivitySubcomponent.class)
public abstract class ActivityBindModule_BindBookMallActivity {

    private ActivityBindModule_BindBookMallActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(BookMallActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            BookMallActivitySubcomponent.Builder builder);

    /**
     * Each injection builds a new subcomponent, so ActivityScope bindings last as long as one
     * BookMallActivity injection graph.
     */
    @ActivityScope
    @Subcomponent
    public interface BookMallActivitySubcomponent extends AndroidInjector<BookMallActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BookMallActivity> {
        }
    }
}
