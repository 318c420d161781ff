/*
 * Registers the AboutDetailActivity injector. The module names its subcomponent, and the binding
 * below adds the subcomponent's builder to the class-keyed factory map that a dispatching injector
 * consults when the activity injects itself.
 */
package com.lordetra.reader.di;

import com.tellerel.syruplibrary.scope.ActivityScope;
import com.lordetra.reader.view.activity.AboutDetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindModule_BindAboutDetailActivity.AboutDetailActivitySubcomponent.class)
public abstract class ActivityBindModule_BindAboutDetailActivity {

    private ActivityBindModule_BindAboutDetailActivity() {
    }

    /**
     * AboutDetailActivity must be keyed in only one module, since two entries under the same class
     * key make the map binding fail when the graph is built.
     */
    @Binds
    @IntoMap
    @ClassKey(AboutDetailActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            AboutDetailActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent
    public interface AboutDetailActivitySubcomponent extends AndroidInjector<AboutDetailActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AboutDetailActivity> {
        }
    }
}
