/*
 * Supplies BookMeFragment objects through Dagger's Factory interface, constructing a new fragment
 * per call with no members injected.
 */
package com.lordetra.reader.view.fragment;

import dagger.internal.Factory;

public final class BookMeFragment_Factory implements Factory<BookMeFragment> {
  /**
   * The factory is stateless, so create hands back this one shared instance.
   */
  private static final BookMeFragment_Factory INSTANCE = new BookMeFragment_Factory();

  @Override
  public BookMeFragment get() {
    return provideInstance();
  }

  public static BookMeFragment provideInstance() {
    return new BookMeFragment();
  }

  public static BookMeFragment_Factory create() {
    return INSTANCE;
  }

  public static BookMeFragment newBookMeFragment() {
    return new BookMeFragment();
  }
}
