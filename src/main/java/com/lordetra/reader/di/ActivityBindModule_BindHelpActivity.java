/*
 * Wires HelpActivity into injection. The module lists its subcomponent, and the multibinding adds
 * that subcomponent's builder under the HelpActivity class key in the map of injector factories.
 */
package com.lordetra.reader.di;

import com.tellerel.syruplibrary.scope.ActivityScope;
import com.lordetra.reader.view.activity.HelpActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindModule_BindHelpActivity.HelpActivitySubcomponent.class)
public abstract class ActivityBindModule_BindHelpActivity {

    private ActivityBindModule_BindHelpActivity() {
    }

    /**
     * Without this map entry, injecting HelpActivity would fail because no factory would be found
     * for its class.
     */
    @Binds
    @IntoMap
    @ClassKey(HelpActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            HelpActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent
    public interface HelpActivitySubcomponent extends AndroidInjector<HelpActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HelpActivity> {
        }
    }
}
