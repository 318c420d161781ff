/*
 * Fills the three channel-fragment fields of a BookMallFragment. injectMembers serves an instance
 * that already exists, drawing each value from the stored provider. The static setters are shared
 * with BookMallFragment_Factory, so construction and later injection assign the same fields in the
 * same order.
 */
package com.lordetra.reader.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookMallFragment_MembersInjector implements MembersInjector<BookMallFragment> {
  /**
   * Source for every channel fragment this injector assigns; kept for the injector's whole life
   * and asked again on each injectMembers call.
   */
  private final Provider<BookMallChannelFragment> bookMallChannelFragmentProvider;

  public BookMallFragment_MembersInjector(
      Provider<BookMallChannelFragment> bookMallChannelFragmentProvider) {
    this.bookMallChannelFragmentProvider = bookMallChannelFragmentProvider;
  }

  public static MembersInjector<BookMallFragment> create(
      Provider<BookMallChannelFragment> bookMallChannelFragmentProvider) {
    return new BookMallFragment_MembersInjector(bookMallChannelFragmentProvider);
  }

  /**
   * Calls the provider once per field, three times in all; calling it again on the same fragment
   * replaces all three fields.
   */
  @Override
  public void injectMembers(BookMallFragment instance) {
    injectRecommendFragment(instance, bookMallChannelFragmentProvider.get());
    injectRecommendManFragment(instance, bookMallChannelFragmentProvider.get());
    injectRecommendWomanFragment(instance, bookMallChannelFragmentProvider.get());
  }

  /**
   * Writes the field directly, so it must be visible within this package; a null argument is
   * stored as given.
   */
  public static void injectRecommendFragment(BookMallFragment instance,
      BookMallChannelFragment recommendFragment) {
    instance.recommendFragment = recommendFragment;
  }

  public static void injectRecommendManFragment(BookMallFragment instance,
      BookMallChannelFragment recommendManFragment) {
    instance.recommendManFragment = recommendManFragment;
  }

  public static void injectRecommendWomanFragment(BookMallFragment instance,
      BookMallChannelFragment recommendWomanFragment) {
    instance.recommendWomanFragment = recommendWomanFragment;
  }
}
