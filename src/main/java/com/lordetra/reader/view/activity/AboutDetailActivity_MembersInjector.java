/*
 * Injects an AboutDetailActivity by asking the stored provider for an EmptyPresenter and handing
 * it, with the activity, to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.lordetra.reader.view.activity;

import com.tellerel.syruplibrary.base.BaseActivity_MembersInjector;
import com.tellerel.syruplibrary.base.EmptyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutDetailActivity_MembersInjector implements MembersInjector<AboutDetailActivity> {
  private final Provider<EmptyPresenter> mPresenterProvider;

  public AboutDetailActivity_MembersInjector(Provider<EmptyPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AboutDetailActivity> create(
      Provider<EmptyPresenter> mPresenterProvider) {
    return new AboutDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AboutDetailActivity instance) {
    // The provider is asked again on each injectMembers call; whether that yields a shared or a
    // new presenter depends on its binding, not on this class.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
