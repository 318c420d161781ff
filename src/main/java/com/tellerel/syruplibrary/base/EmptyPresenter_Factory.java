package com.tellerel.syruplibrary.base;

import dagger.internal.Factory;

/**
 * Stateless Dagger factory for EmptyPresenter. There is one shared factory instance, but every
 * call to get(), provideInstance or newEmptyPresenter builds a new presenter.
 */
public final class EmptyPresenter_Factory implements Factory<EmptyPresenter> {
  private static final EmptyPresenter_Factory INSTANCE = new EmptyPresenter_Factory();

  @Override
  public EmptyPresenter get() {
    return provideInstance();
  }

  public static EmptyPresenter provideInstance() {
    return new EmptyPresenter();
  }

  /**
   * Always returns the same static instance, since the factory holds no state.
   */
  public static EmptyPresenter_Factory create() {
    return INSTANCE;
  }

  public static EmptyPresenter newEmptyPresenter() {
    return new EmptyPresenter();
  }
}
