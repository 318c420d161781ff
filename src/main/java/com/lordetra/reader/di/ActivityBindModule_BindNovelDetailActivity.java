/*
 * Registers NovelDetailActivity for injection. The module names its subcomponent, and the binding
 * contributes the subcomponent's builder to the map of injector factories under the
 * NovelDetailActivity class key.
 */
package com.lordetra.reader.di;

import com.tellerel.syruplibrary.scope.ActivityScope;
import com.lordetra.reader.view.activity.NovelDetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindModule_BindNovelDetailActivity.NovelDetailActivitySubcomponent.class)
public abstract class ActivityBindModule_BindNovelDetailActivity {

    private ActivityBindModule_BindNovelDetailActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(NovelDetailActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            NovelDetailActivitySubcomponent.Builder builder);

    /**
     * ActivityScope bindings in this subcomponent exist once for each NovelDetailActivity
     * injection and are built again for the next instance.
     */
    @ActivityScope
    @Subcomponent
    public interface NovelDetailActivitySubcomponent extends AndroidInjector<NovelDetailActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NovelDetailActivity> {
        }
    }
}
