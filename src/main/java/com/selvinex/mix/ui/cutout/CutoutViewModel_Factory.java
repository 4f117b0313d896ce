/*
 * Supplies CutoutViewModel objects to Dagger, building a new one with no arguments on each get()
 * while the factory itself is one shared object.
 */
package com.selvinex.mix.ui.cutout;

import dagger.internal.Factory;

public final class CutoutViewModel_Factory implements Factory<CutoutViewModel> {
  @Override
  public CutoutViewModel get() {
    return newInstance();
  }

  public static CutoutViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CutoutViewModel newInstance() {
    return new CutoutViewModel();
  }

  /**
   * The holder class is initialised only when create() first reads INSTANCE, so the one factory is
   * made lazily and without locking.
   */
  private static final class InstanceHolder {
    private static final CutoutViewModel_Factory INSTANCE = new CutoutViewModel_Factory();
  }
}
