/*
 * Lets Dagger inject ReadActivity. The subcomponent declared here gets its builder put into the
 * class-keyed injector-factory map that a dispatching injector reads at injection time.
 */
package com.lordetra.reader.di;

import com.tellerel.syruplibrary.scope.ActivityScope;
import com.lordetra.reader.view.activity.ReadActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindModule_BindReadActivity.ReadActivitySubcomponent.class)
public abstract class ActivityBindModule_BindReadActivity {

    private ActivityBindModule_BindReadActivity() {
    }

    /**
     * A second module binding ReadActivity into this map would make the duplicate class key fail
     * the graph build.
     */
    @Binds
    @IntoMap
    @ClassKey(ReadActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ReadActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent
    public interface ReadActivitySubcomponent extends AndroidInjector<ReadActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ReadActivity> {
        }
    }
}
