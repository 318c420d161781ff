/*
 * Hands an already built DBHelper to the graph; the module never creates one itself.
 */
package com.lordetra.reader.di

import com.lordetra.reader.db.DBHelper
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 *  提供db注入
 */
@Module
class DBModule(private val helper: DBHelper) {

    @Provides
    @Singleton
    fun provideDbService(): DBHelper {
        return helper
    }
}
