/*
 * Supplies CatalogFragment objects for Dagger, where get forwards to provideInstance, which builds
 * a new fragment per call with nothing injected.
 */
package com.lordetra.reader.view.fragment;

import dagger.internal.Factory;

public final class CatalogFragment_Factory implements Factory<CatalogFragment> {
  /**
   * create returns this one shared instance because the factory keeps no state.
   */
  private static final CatalogFragment_Factory INSTANCE = new CatalogFragment_Factory();

  @Override
  public CatalogFragment get() {
    return provideInstance();
  }

  public static CatalogFragment provideInstance() {
    return new CatalogFragment();
  }

  public static CatalogFragment_Factory create() {
    return INSTANCE;
  }

  public static CatalogFragment newCatalogFragment() {
    return new CatalogFragment();
  }
}
