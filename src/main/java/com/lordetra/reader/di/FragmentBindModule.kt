/*
 * Registers fragments and dialog classes with Dagger Android the same way activities are
 * registered: each method yields a generated subcomponent and injector for its return type, and
 * @FragmentScope makes scoped bindings exist once per fragment instance. Because the component
 * also includes AndroidSupportInjectionModule, these can be support-library fragments.
 */
package com.lordetra.reader.di

import com.tellerel.syruplibrary.scope.FragmentScope
import com.lordetra.reader.view.dialog.CommonAlertDialog
import com.lordetra.reader.view.dialog.NewVersionDialog
import com.lordetra.reader.view.fragment.BookMallChannelFragment
import com.lordetra.reader.view.fragment.BookMallFragment
import com.lordetra.reader.view.fragment.BookMeFragment
import com.lordetra.reader.view.fragment.BookShelfFragment
import com.lordetra.reader.view.fragment.CatalogFragment
import com.lordetra.reader.view.fragment.DownLoadProgressDialog
import com.lordetra.reader.view.fragment.MarkerFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentBindModule {
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun bindBookShelfFragment() : BookShelfFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun bindMarkerFragment() : MarkerFragment


    @FragmentScope
    @ContributesAndroidInjector
    abstract fun bindBookMallFragment() :BookMallFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun bindBookMallChannelFragment() :BookMallChannelFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun bindBookMeFragment() :BookMeFragment


    /**
     * Dialogs are bound here, under fragment scope, rather than in ActivityBindModule, so they are
     * injected as fragments, not activities.
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun bindCommonAlertDialog() :CommonAlertDialog

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun bindNewVersionDialog() :NewVersionDialog

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun bindCatalogFragment() : CatalogFragment


    @FragmentScope
    @ContributesAndroidInjector
    abstract fun bindDownLoadProgressDialog() :DownLoadProgressDialog

}
