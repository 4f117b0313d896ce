/*
 * Supplies PolicyViewModel objects to Dagger through one shared factory object, calling the
 * no-argument constructor on every get().
 */
package com.selvinex.mix.ui.dialog;

import dagger.internal.Factory;

public final class PolicyViewModel_Factory implements Factory<PolicyViewModel> {
  @Override
  public PolicyViewModel get() {
    return newInstance();
  }

  public static PolicyViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PolicyViewModel newInstance() {
    return new PolicyViewModel();
  }

  /**
   * JVM class loading creates INSTANCE once, on first use of create(), so concurrent callers all
   * receive the same factory.
   */
  private static final class InstanceHolder {
    private static final PolicyViewModel_Factory INSTANCE = new PolicyViewModel_Factory();
  }
}
