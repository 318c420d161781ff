/*
 * Builds LoginActivityP for injection. The factory takes no dependencies, so one static instance
 * is shared, yet every get call constructs a new presenter rather than reusing one.
 */
package com.lordetra.reader.presenter;

import dagger.internal.Factory;

public final class LoginActivityP_Factory implements Factory<LoginActivityP> {
  private static final LoginActivityP_Factory INSTANCE = new LoginActivityP_Factory();

  @Override
  public LoginActivityP get() {
    return provideInstance();
  }

  public static LoginActivityP provideInstance() {
    return new LoginActivityP();
  }

  public static LoginActivityP_Factory create() {
    return INSTANCE;
  }

  public static LoginActivityP newLoginActivityP() {
    return new LoginActivityP();
  }
}
