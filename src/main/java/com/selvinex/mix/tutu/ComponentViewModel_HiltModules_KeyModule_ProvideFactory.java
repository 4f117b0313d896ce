package com.selvinex.mix.tutu;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComponentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ComponentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if provide() returns null; the literal it returns means that
    // never happens.
    return Preconditions.checkNotNullFromProvides(ComponentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holds no state, so one shared instance serves every caller.
   */
  private static final class InstanceHolder {
    private static final ComponentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ComponentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
