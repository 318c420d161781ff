/*
 * Lets LauncherActivity be injected through dagger.android. A subcomponent is declared, and its
 * builder is contributed under the activity's class key to the factory map used by a dispatching
 * injector.
 */
package com.lordetra.reader.di;

import com.tellerel.syruplibrary.scope.ActivityScope;
import com.lordetra.reader.view.activity.LauncherActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindModule_BindLauncherActivity.LauncherActivitySubcomponent.class)
public abstract class ActivityBindModule_BindLauncherActivity {

    private ActivityBindModule_BindLauncherActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(LauncherActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            LauncherActivitySubcomponent.Builder builder);

    /**
     * Scoped bindings here are not shared with other activities, because each LauncherActivity
     * gets its own subcomponent instance.
     */
    @ActivityScope
    @Subcomponent
    public interface LauncherActivitySubcomponent extends AndroidInjector<LauncherActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LauncherActivity> {
        }
    }
}
