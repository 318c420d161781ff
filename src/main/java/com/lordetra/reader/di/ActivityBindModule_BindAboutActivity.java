/*
 * Makes AboutActivity injectable through dagger.android. The module declares a subcomponent and
 * puts that subcomponent's builder into the map of injector factories, keyed by the activity
 * class, where a dispatching injector looks it up.
 */
package com.lordetra.reader.di;

import com.tellerel.syruplibrary.scope.ActivityScope;
import com.lordetra.reader.view.activity.AboutActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindModule_BindAboutActivity.AboutActivitySubcomponent.class)
public abstract class ActivityBindModule_BindAboutActivity {

    private ActivityBindModule_BindAboutActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(AboutActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            AboutActivitySubcomponent.Builder builder);

    /**
     * ActivityScope bindings in this subcomponent are shared within one injected AboutActivity and
     * are not shared with the next one.
     */
    @ActivityScope
    @Subcomponent
    public interface AboutActivitySubcomponent extends AndroidInjector<AboutActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AboutActivity> {
        }
    }
}
