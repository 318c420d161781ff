/*
 * Registers the CatalogActivity injector with dagger.android. The binding adds the subcomponent's
 * builder to the factory map keyed by class, so a dispatching injector can create this
 * subcomponent and inject the activity.
 */
package com.lordetra.reader.di;

import com.tellerel.syruplibrary.scope.ActivityScope;
import com.lordetra.reader.view.activity.CatalogActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindModule_BindCatalogActivity.CatalogActivitySubcomponent.class)
public abstract class ActivityBindModule_BindCatalogActivity {

    private ActivityBindModule_BindCatalogActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(CatalogActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            CatalogActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent
    public interface CatalogActivitySubcomponent extends AndroidInjector<CatalogActivity> {

        /**
         * The Builder body stays empty because seedInstance and build come from
         * AndroidInjector.Builder, and Dagger supplies the concrete class.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CatalogActivity> {
        }
    }
}
