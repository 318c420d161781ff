/*
 * Supplies BookMallChannelFragment objects for Dagger, with get forwarding to provideInstance,
 * which builds a new fragment on each call and injects no members.
 */
package com.lordetra.reader.view.fragment;

import dagger.internal.Factory;

public final class BookMallChannelFragment_Factory implements Factory<BookMallChannelFragment> {
  private static final BookMallChannelFragment_Factory INSTANCE = new BookMallChannelFragment_Factory();

  @Override
  public BookMallChannelFragment get() {
    return provideInstance();
  }

  /**
   * A fresh fragment on every call, which lets a caller pulling several times receive separate
   * fragments.
   */
  public static BookMallChannelFragment provideInstance() {
    return new BookMallChannelFragment();
  }

  public static BookMallChannelFragment_Factory create() {
    return INSTANCE;
  }

  public static BookMallChannelFragment newBookMallChannelFragment() {
    return new BookMallChannelFragment();
  }
}
