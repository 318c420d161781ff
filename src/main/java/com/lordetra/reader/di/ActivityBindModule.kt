/*
 * Registers activities with Dagger Android: each abstract method annotated with
 * @ContributesAndroidInjector makes Dagger generate a subcomponent and injector for the activity
 * type it returns, and the application component, which includes this module, routes injection
 * requests for that class to it. An activity missing from this list cannot be injected through
 * this mechanism, so a new activity that needs injection needs a method of the same shape.
 */
package com.lordetra.reader.di

import com.tellerel.syruplibrary.scope.ActivityScope
import com.lordetra.reader.view.activity.AboutActivity
import com.lordetra.reader.view.activity.AboutDetailActivity
import com.lordetra.reader.view.activity.AccountManagerActivity
import com.lordetra.reader.view.activity.BindPhoneActivity
import com.lordetra.reader.view.activity.BookListActivity
import com.lordetra.reader.view.activity.BookMallActivity
import com.lordetra.reader.view.activity.CatalogActivity
import com.lordetra.reader.view.activity.HelpActivity
import com.lordetra.reader.view.activity.LauncherActivity
import com.lordetra.reader.view.activity.LoginActivity
import com.lordetra.reader.view.activity.MainActivity
import com.lordetra.reader.view.activity.NovelDetailActivity
import com.lordetra.reader.view.activity.ReadActivity
import com.lordetra.reader.view.activity.ReadAlertActivity
import com.lordetra.reader.view.activity.ReadHistoryActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Kept abstract because it only declares bindings; Dagger generates the code and never
 * instantiates the module.
 */
@Module
abstract class ActivityBindModule {
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun bindLauncherActivity(): LauncherActivity
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun bindMainActivity(): MainActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun bindBookMallActivity(): BookMallActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun bindAboutActivity(): AboutActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun bindAboutDetailActivity(): AboutDetailActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun bindNovelDetailActivity(): NovelDetailActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun bindCatalogActivity(): CatalogActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun bindReadActivity(): ReadActivity


    @ActivityScope
    @ContributesAndroidInjector
    abstract fun bindReadAlertActivity(): ReadAlertActivity


    @ActivityScope
    @ContributesAndroidInjector
    abstract fun bindLoginActivity(): LoginActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun bindHelpActivity(): HelpActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun bindReadHistoryActivity(): ReadHistoryActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun bindBookListActivity(): BookListActivity


    @ActivityScope
    @ContributesAndroidInjector
    abstract fun bindAccountManagerActivity(): AccountManagerActivity


    /**
     * Method names are free; Dagger keys each binding on the return type, so two methods returning
     * the same activity would clash.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun bindBindPhoneActivity(): BindPhoneActivity
}
