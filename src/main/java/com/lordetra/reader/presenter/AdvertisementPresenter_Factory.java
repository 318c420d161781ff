/*
 * Supplies AdvertisementPresenter instances to injection sites, for any view type T.
 */
package com.lordetra.reader.presenter;

import com.tellerel.syruplibrary.base.IBaseView;

import dagger.internal.Factory;

public final class AdvertisementPresenter_Factory<T extends IBaseView> implements Factory<AdvertisementPresenter<T>> {
  /**
   * create returns this one raw instance for every T; the factory holds no state, and get still
   * builds a new presenter on each call.
   */
  private static final AdvertisementPresenter_Factory INSTANCE = new AdvertisementPresenter_Factory();

  @Override
  public AdvertisementPresenter<T> get() {
    return provideInstance();
  }

  public static <T extends IBaseView> AdvertisementPresenter<T> provideInstance() {
    return new AdvertisementPresenter<T>();
  }

  public static <T extends IBaseView> AdvertisementPresenter_Factory<T> create() {
    return INSTANCE;
  }

  public static <T extends IBaseView> AdvertisementPresenter<T> newAdvertisementPresenter() {
    return new AdvertisementPresenter<T>();
  }
}
