/*
 * Supplies ReadHistoryActivityP for injection. get and provideInstance both construct a new
 * presenter, newReadHistoryActivityP does the same for direct callers, and create returns one
 * static factory because nothing is held per factory.
 */
package com.lordetra.reader.presenter;

import dagger.internal.Factory;

public final class ReadHistoryActivityP_Factory implements Factory<ReadHistoryActivityP> {
  private static final ReadHistoryActivityP_Factory INSTANCE = new ReadHistoryActivityP_Factory();

  @Override
  public ReadHistoryActivityP get() {
    return provideInstance();
  }

  public static ReadHistoryActivityP provideInstance() {
    return new ReadHistoryActivityP();
  }

  public static ReadHistoryActivityP_Factory create() {
    return INSTANCE;
  }

  public static ReadHistoryActivityP newReadHistoryActivityP() {
    return new ReadHistoryActivityP();
  }
}
