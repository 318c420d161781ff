/*
 * Provides MainActivityP with its no-argument constructor; create always returns the same
 * stateless factory object, and get delegates to provideInstance, yielding a distinct presenter
 * per request.
 */
package com.lordetra.reader.presenter;

import dagger.internal.Factory;

public final class MainActivityP_Factory implements Factory<MainActivityP> {
  private static final MainActivityP_Factory INSTANCE = new MainActivityP_Factory();

  @Override
  public MainActivityP get() {
    return provideInstance();
  }

  public static MainActivityP provideInstance() {
    return new MainActivityP();
  }

  public static MainActivityP_Factory create() {
    return INSTANCE;
  }

  public static MainActivityP newMainActivityP() {
    return new MainActivityP();
  }
}
