/*
 * Makes ReadHistoryActivity injectable. The module lists one subcomponent, and the multibinding
 * stores that subcomponent's builder in the injector-factory map keyed by the ReadHistoryActivity
 * class.
 */
package com.lordetra.reader.di;

import com.tellerel.syruplibrary.scope.ActivityScope;
import com.lordetra.reader.view.activity.ReadHistoryActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindModule_BindReadHistoryActivity.ReadHistoryActivitySubcomponent.class)
public abstract class ActivityBindModule_BindReadHistoryActivity {

    private ActivityBindModule_BindReadHistoryActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(ReadHistoryActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ReadHistoryActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent
    public interface ReadHistoryActivitySubcomponent extends AndroidInjector<ReadHistoryActivity> {

        /**
         * The inherited seedInstance makes the activity being injected available as a binding, so
         * dependencies inside this subcomponent can take ReadHistoryActivity as a parameter.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ReadHistoryActivity> {
        }
    }
}
