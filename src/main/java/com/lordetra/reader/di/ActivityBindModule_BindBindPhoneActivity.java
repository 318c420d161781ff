/*
 * Lets Dagger inject BindPhoneActivity. The declared subcomponent's builder is added, keyed by the
 * activity's class, to the injector-factory map that a dispatching injector searches at injection
 * time.
 */
package com.lordetra.reader.di;

import com.tellerel.syruplibrary.scope.ActivityScope;
import com.lordetra.reader.view.activity.BindPhoneActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindModule_BindBindPhoneActivity.BindPhoneActivitySubcomponent.class)
public abstract class ActivityBindModule_BindBindPhoneActivity {

    /**
     * The private constructor keeps this abstract module from being instantiated; Dagger uses only
     * its annotations.
     */
    private ActivityBindModule_BindBindPhoneActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(BindPhoneActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            BindPhoneActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent
    public interface BindPhoneActivitySubcomponent extends AndroidInjector<BindPhoneActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BindPhoneActivity> {
        }
    }
}
