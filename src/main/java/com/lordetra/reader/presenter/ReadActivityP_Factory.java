/*
 * Creates ReadActivityP objects on demand; a single shared factory instance backs create, and no
 * presenter is cached, so each get produces a new one.
 */
package com.lordetra.reader.presenter;

import dagger.internal.Factory;

public final class ReadActivityP_Factory implements Factory<ReadActivityP> {
  private static final ReadActivityP_Factory INSTANCE = new ReadActivityP_Factory();

  @Override
  public ReadActivityP get() {
    return provideInstance();
  }

  public static ReadActivityP provideInstance() {
    return new ReadActivityP();
  }

  public static ReadActivityP_Factory create() {
    return INSTANCE;
  }

  public static ReadActivityP newReadActivityP() {
    return new ReadActivityP();
  }
}
