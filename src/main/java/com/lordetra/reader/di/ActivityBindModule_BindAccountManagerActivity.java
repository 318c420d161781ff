/*
 * Ties AccountManagerActivity into dagger.android injection. The subcomponent declared here is
 * reached only through its builder, which the binding below contributes to the factory map under
 * the AccountManagerActivity class key.
 */
package com.lordetra.reader.di;

import com.tellerel.syruplibrary.scope.ActivityScope;
import com.lordetra.reader.view.activity.AccountManagerActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindModule_BindAccountManagerActivity.AccountManagerActivitySubcomponent.class)
public abstract class ActivityBindModule_BindAccountManagerActivity {

    private ActivityBindModule_BindAccountManagerActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(AccountManagerActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            AccountManagerActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent
    public interface AccountManagerActivitySubcomponent extends AndroidInjector<AccountManagerActivity> {

        /**
         * The inherited create method seeds the activity instance and then calls build, so inside
         * this subcomponent the activity itself becomes a binding that other dependencies can use.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AccountManagerActivity> {
        }
    }
}
