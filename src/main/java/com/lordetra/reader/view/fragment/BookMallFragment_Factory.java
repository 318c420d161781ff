/*
 * Builds BookMallFragment objects whose three channel-fragment fields are filled from one
 * provider. get passes the stored provider to the static provideInstance, which constructs the
 * fragment and then writes each field through BookMallFragment_MembersInjector's static setters
 * before returning it.
 */
package com.lordetra.reader.view.fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookMallFragment_Factory implements Factory<BookMallFragment> {
  private final Provider<BookMallChannelFragment> bookMallChannelFragmentProvider;

  public BookMallFragment_Factory(
      Provider<BookMallChannelFragment> bookMallChannelFragmentProvider) {
    this.bookMallChannelFragmentProvider = bookMallChannelFragmentProvider;
  }

  @Override
  public BookMallFragment get() {
    return provideInstance(bookMallChannelFragmentProvider);
  }

  /**
   * The provider is asked three times, once per field, so the fields are only distinct objects if
   * the provider returns a new one per get, as BookMallChannelFragment_Factory does.
   */
  public static BookMallFragment provideInstance(
      Provider<BookMallChannelFragment> bookMallChannelFragmentProvider) {
    BookMallFragment instance = new BookMallFragment();
    BookMallFragment_MembersInjector.injectRecommendFragment(instance, bookMallChannelFragmentProvider.get());
    BookMallFragment_MembersInjector.injectRecommendManFragment(instance, bookMallChannelFragmentProvider.get());
    BookMallFragment_MembersInjector.injectRecommendWomanFragment(instance, bookMallChannelFragmentProvider.get());
    return instance;
  }

  public static BookMallFragment_Factory create(
      Provider<BookMallChannelFragment> bookMallChannelFragmentProvider) {
    return new BookMallFragment_Factory(bookMallChannelFragmentProvider);
  }

  /**
   * Constructs without injection, leaving all three channel fields unset for the caller to fill.
   */
  public static BookMallFragment newBookMallFragment() {
    return new BookMallFragment();
  }
}
