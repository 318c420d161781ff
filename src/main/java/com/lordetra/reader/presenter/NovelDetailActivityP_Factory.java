/*
 * Hands NovelDetailActivityP to the injection graph. The presenter needs no constructor arguments,
 * so the factory carries no fields: create returns one static instance, and each get call makes a
 * new presenter.
 */
package com.lordetra.reader.presenter;

import dagger.internal.Factory;

public final class NovelDetailActivityP_Factory implements Factory<NovelDetailActivityP> {
  private static final NovelDetailActivityP_Factory INSTANCE = new NovelDetailActivityP_Factory();

  @Override
  public NovelDetailActivityP get() {
    return provideInstance();
  }

  public static NovelDetailActivityP provideInstance() {
    return new NovelDetailActivityP();
  }

  public static NovelDetailActivityP_Factory create() {
    return INSTANCE;
  }

  public static NovelDetailActivityP newNovelDetailActivityP() {
    return new NovelDetailActivityP();
  }
}
