/*
 * Hooks MainActivity into dagger.android injection. The module attaches a subcomponent and binds
 * the subcomponent's builder into the class-keyed injector-factory map, so a dispatching injector
 * can find it.
 */
package com.lordetra.reader.di;

import com.tellerel.syruplibrary.scope.ActivityScope;
import com.lordetra.reader.view.activity.MainActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindModule_BindMainActivity.MainActivitySubcomponent.class)
public abstract class ActivityBindModule_BindMainActivity {

    private ActivityBindModule_BindMainActivity() {
    }

    /**
     * The ClassKey must be the activity's exact runtime class, because the lookup goes by that
     * class.
     */
    @Binds
    @IntoMap
    @ClassKey(MainActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MainActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MainActivity> {
        }
    }
}
