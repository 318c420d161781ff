/*
 * Empty module already listed in the component, so receiver bindings added here take effect.
 */
package com.lordetra.reader.di

import dagger.Module

@Module
abstract class ReceiverBindModule {

}
