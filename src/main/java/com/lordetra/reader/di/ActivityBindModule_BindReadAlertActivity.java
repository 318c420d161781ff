/*
 * Connects ReadAlertActivity to dagger.android. The binding places the declared subcomponent's
 * builder in the factory map under the ReadAlertActivity class key, so the activity can be
 * injected on request.
 */
package com.lordetra.reader.di;

import com.tellerel.syruplibrary.scope.ActivityScope;
import com.lordetra.reader.view.activity.ReadAlertActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindModule_BindReadAlertActivity.ReadAlertActivitySubcomponent.class)
public abstract class ActivityBindModule_BindReadAlertActivity {

    /**
     * The constructor is private and never called; the module is abstract and exists only for its
     * annotations.
     */
    private ActivityBindModule_BindReadAlertActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(ReadAlertActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ReadAlertActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent
    public interface ReadAlertActivitySubcomponent extends AndroidInjector<ReadAlertActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ReadAlertActivity> {
        }
    }
}
