/*
 * Generic injector for any UmBaseActivity<T>, where T is a BasePresenter subtype: injectMembers
 * fetches a T from the provider and hands it with the activity to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.lordetra.reader.view.activity;

import com.tellerel.syruplibrary.base.BaseActivity_MembersInjector;
import com.tellerel.syruplibrary.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UmBaseActivity_MembersInjector<T extends BasePresenter<?>> implements MembersInjector<UmBaseActivity<T>> {
  private final Provider<T> mPresenterProvider;

  public UmBaseActivity_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * T is inferred from the provider passed in, so each injector instance serves exactly one
   * presenter type.
   */
  public static <T extends BasePresenter<?>> MembersInjector<UmBaseActivity<T>> create(
      Provider<T> mPresenterProvider) {
    return new UmBaseActivity_MembersInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(UmBaseActivity<T> instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
