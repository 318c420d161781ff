/*
 * Injects a NovelDetailActivity by fetching a NovelDetailActivityP from the stored provider and
 * handing it, with the activity, to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.lordetra.reader.view.activity;

import com.tellerel.syruplibrary.base.BaseActivity_MembersInjector;
import com.lordetra.reader.presenter.NovelDetailActivityP;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NovelDetailActivity_MembersInjector implements MembersInjector<NovelDetailActivity> {
  private final Provider<NovelDetailActivityP> mPresenterProvider;

  public NovelDetailActivity_MembersInjector(Provider<NovelDetailActivityP> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NovelDetailActivity> create(
      Provider<NovelDetailActivityP> mPresenterProvider) {
    return new NovelDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NovelDetailActivity instance) {
    // Called anew on each injection, so injecting the same activity twice asks the provider twice.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
