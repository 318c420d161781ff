/*
 * Injects a CatalogActivity with three values: a CatalogActivityP handed to
 * BaseActivity_MembersInjector.injectMPresenter, then a CatalogFragment and a MarkerFragment
 * written straight into the activity's catalogFragment and markerFragment fields. injectMembers
 * reads each provider once, presenter first, and the two static setters can also be called alone.
 */
package com.lordetra.reader.view.activity;

import com.tellerel.syruplibrary.base.BaseActivity_MembersInjector;
import com.lordetra.reader.presenter.CatalogActivityP;
import com.lordetra.reader.view.fragment.CatalogFragment;
import com.lordetra.reader.view.fragment.MarkerFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CatalogActivity_MembersInjector implements MembersInjector<CatalogActivity> {
  private final Provider<CatalogActivityP> mPresenterProvider;

  private final Provider<CatalogFragment> catalogFragmentProvider;

  private final Provider<MarkerFragment> markerFragmentProvider;

  /**
   * Arguments go in the order presenter, catalog fragment, marker fragment; the two fragment
   * providers have different type arguments, so swapping them fails at compile time rather than
   * mixing up fields.
   */
  public CatalogActivity_MembersInjector(Provider<CatalogActivityP> mPresenterProvider,
      Provider<CatalogFragment> catalogFragmentProvider,
      Provider<MarkerFragment> markerFragmentProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.catalogFragmentProvider = catalogFragmentProvider;
    this.markerFragmentProvider = markerFragmentProvider;
  }

  public static MembersInjector<CatalogActivity> create(
      Provider<CatalogActivityP> mPresenterProvider,
      Provider<CatalogFragment> catalogFragmentProvider,
      Provider<MarkerFragment> markerFragmentProvider) {
    return new CatalogActivity_MembersInjector(mPresenterProvider, catalogFragmentProvider,
        markerFragmentProvider);
  }

  @Override
  public void injectMembers(CatalogActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectCatalogFragment(instance, catalogFragmentProvider.get());
    // Runs after the catalog fragment is set, so if this provider throws, the activity keeps the
    // presenter and catalog fragment already injected while markerFragment stays unchanged.
    injectMarkerFragment(instance, markerFragmentProvider.get());
  }

  public static void injectCatalogFragment(CatalogActivity instance,
      CatalogFragment catalogFragment) {
    instance.catalogFragment = catalogFragment;
  }

  public static void injectMarkerFragment(CatalogActivity instance,
      MarkerFragment markerFragment) {
    instance.markerFragment = markerFragment;
  }
}
