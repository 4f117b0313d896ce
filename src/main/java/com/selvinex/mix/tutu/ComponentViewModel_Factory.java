/*
 * Creates ComponentViewModel objects, which take no constructor arguments, so get just delegates
 * to newInstance.
 */
package com.selvinex.mix.tutu;

import dagger.internal.Factory;

public final class ComponentViewModel_Factory implements Factory<ComponentViewModel> {
  @Override
  public ComponentViewModel get() {
    return newInstance();
  }

  public static ComponentViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ComponentViewModel newInstance() {
    return new ComponentViewModel();
  }

  /**
   * Holder idiom: the single shared factory is built lazily on first access to create and is
   * thread-safe through class initialization.
   */
  private static final class InstanceHolder {
    private static final ComponentViewModel_Factory INSTANCE = new ComponentViewModel_Factory();
  }
}
