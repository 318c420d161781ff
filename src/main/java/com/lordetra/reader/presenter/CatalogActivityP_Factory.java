/*
 * Supplies a fresh CatalogActivityP to each injection through a stateless factory; create hands
 * out the one shared factory, while get, provideInstance and newCatalogActivityP each call the
 * no-argument constructor.
 */
package com.lordetra.reader.presenter;

import dagger.internal.Factory;

public final class CatalogActivityP_Factory implements Factory<CatalogActivityP> {
  private static final CatalogActivityP_Factory INSTANCE = new CatalogActivityP_Factory();

  @Override
  public CatalogActivityP get() {
    return provideInstance();
  }

  public static CatalogActivityP provideInstance() {
    return new CatalogActivityP();
  }

  public static CatalogActivityP_Factory create() {
    return INSTANCE;
  }

  public static CatalogActivityP newCatalogActivityP() {
    return new CatalogActivityP();
  }
}
