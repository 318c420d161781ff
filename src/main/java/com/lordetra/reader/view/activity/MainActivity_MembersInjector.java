/*
 * Injects a MainActivity with six values from six providers: a MainActivityP handed to
 * BaseActivity_MembersInjector.injectMPresenter, then the shelf, mall and me fragments, a DBHelper
 * and a java.util.Timer, each written directly into a same-named activity field. injectMembers
 * calls the providers one at a time in this fixed order, so a provider that throws leaves every
 * later field untouched. Each field setter is a public static method that can also be called
 * alone.
 */
package com.lordetra.reader.view.activity;

import com.tellerel.syruplibrary.base.BaseActivity_MembersInjector;
import com.lordetra.reader.db.DBHelper;
import com.lordetra.reader.presenter.MainActivityP;
import com.lordetra.reader.view.fragment.BookMallFragment;
import com.lordetra.reader.view.fragment.BookMeFragment;
import com.lordetra.reader.view.fragment.BookShelfFragment;

import dagger.MembersInjector;

import java.util.Timer;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainActivityP> mPresenterProvider;

  private final Provider<BookShelfFragment> bookShelfFragmentProvider;

  private final Provider<BookMallFragment> bookMallFragmentProvider;

  private final Provider<BookMeFragment> bookMeFragmentProvider;

  private final Provider<DBHelper> dbHelperProvider;

  /**
   * The Timer is only handed over as an object; nothing in this class schedules, starts or cancels
   * it.
   */
  private final Provider<Timer> timerProvider;

  /**
   * Six providers are taken by position; the three fragment providers differ by type argument, so
   * mixing them up fails to compile instead of silently swapping fragments.
   */
  public MainActivity_MembersInjector(Provider<MainActivityP> mPresenterProvider,
      Provider<BookShelfFragment> bookShelfFragmentProvider,
      Provider<BookMallFragment> bookMallFragmentProvider,
      Provider<BookMeFragment> bookMeFragmentProvider, Provider<DBHelper> dbHelperProvider,
      Provider<Timer> timerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.bookShelfFragmentProvider = bookShelfFragmentProvider;
    this.bookMallFragmentProvider = bookMallFragmentProvider;
    this.bookMeFragmentProvider = bookMeFragmentProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.timerProvider = timerProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<MainActivityP> mPresenterProvider,
      Provider<BookShelfFragment> bookShelfFragmentProvider,
      Provider<BookMallFragment> bookMallFragmentProvider,
      Provider<BookMeFragment> bookMeFragmentProvider, Provider<DBHelper> dbHelperProvider,
      Provider<Timer> timerProvider) {
    return new MainActivity_MembersInjector(mPresenterProvider, bookShelfFragmentProvider,
        bookMallFragmentProvider, bookMeFragmentProvider, dbHelperProvider, timerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Presenter first, then fields in declaration order; for example, if the DBHelper provider
    // throws, the presenter and all three fragments are already set but dbHelper and timer are
    // not.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectBookShelfFragment(instance, bookShelfFragmentProvider.get());
    injectBookMallFragment(instance, bookMallFragmentProvider.get());
    injectBookMeFragment(instance, bookMeFragmentProvider.get());
    injectDbHelper(instance, dbHelperProvider.get());
    injectTimer(instance, timerProvider.get());
  }

  public static void injectBookShelfFragment(MainActivity instance,
      BookShelfFragment bookShelfFragment) {
    instance.bookShelfFragment = bookShelfFragment;
  }

  public static void injectBookMallFragment(MainActivity instance,
      BookMallFragment bookMallFragment) {
    instance.bookMallFragment = bookMallFragment;
  }

  public static void injectBookMeFragment(MainActivity instance, BookMeFragment bookMeFragment) {
    instance.bookMeFragment = bookMeFragment;
  }

  /**
   * Writes instance.dbHelper directly; the read screen's injector takes the same DBHelper provider
   * type, and whether both screens share one object depends on the binding, not on this code.
   */
  public static void injectDbHelper(MainActivity instance, DBHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  public static void injectTimer(MainActivity instance, Timer timer) {
    instance.timer = timer;
  }
}
