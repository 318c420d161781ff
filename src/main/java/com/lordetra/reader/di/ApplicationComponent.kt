/*
 * Root singleton Dagger graph joining the database, timer, injection and binding modules; its
 * @Singleton scope lets it host the singleton DBHelper and Timer bindings, and the application
 * passes itself to injectApplication to receive its fields.
 */
package com.lordetra.reader.di

import com.lordetra.reader.ReaderApplication
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

@Component(modules = arrayOf(DBModule::class, TimerTaskModule::class, AndroidInjectionModule::class,
            AndroidSupportInjectionModule::class, ActivityBindModule::class, FragmentBindModule::class,ReceiverBindModule::class))
@Singleton
interface ApplicationComponent {
    fun injectApplication(application: ReaderApplication)
}
