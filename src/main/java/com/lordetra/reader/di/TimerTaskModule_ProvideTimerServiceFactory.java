/*
 * Provides a Timer to the graph by delegating to TimerTaskModule.provideTimerService and rejecting
 * a null result.
 */
package com.lordetra.reader.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Timer;

public final class TimerTaskModule_ProvideTimerServiceFactory implements Factory<Timer> {
  private final TimerTaskModule module;

  public TimerTaskModule_ProvideTimerServiceFactory(TimerTaskModule module) {
    this.module = module;
  }

  @Override
  public Timer get() {
    return provideInstance(module);
  }

  public static Timer provideInstance(TimerTaskModule module) {
    return proxyProvideTimerService(module);
  }

  public static TimerTaskModule_ProvideTimerServiceFactory create(TimerTaskModule module) {
    return new TimerTaskModule_ProvideTimerServiceFactory(module);
  }

  public static Timer proxyProvideTimerService(TimerTaskModule instance) {
    // A null from provideTimerService throws NullPointerException with this message instead of
    // reaching the injected class; this factory keeps no Timer itself, so each call asks the
    // module again.
    return Preconditions.checkNotNull(instance.provideTimerService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
