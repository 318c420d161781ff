/*
 * Supplies one externally created Timer as the graph's singleton, so every injected user shares
 * its single thread.
 */
package com.lordetra.reader.di

import dagger.Module
import dagger.Provides
import java.util.Timer
import javax.inject.Singleton

@Module
class TimerTaskModule(private val timer: Timer) {

    @Provides
    @Singleton
    fun provideTimerService(): Timer {
        return timer
    }
}
