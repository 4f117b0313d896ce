package com.selvinex.mix.ui.cartoon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CartoonViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CartoonViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from provide() throws NullPointerException here; the constant return makes that
    // unreachable.
    return Preconditions.checkNotNullFromProvides(CartoonViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Stateless, so every create() call returns this single shared instance.
   */
  private static final class InstanceHolder {
    private static final CartoonViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CartoonViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
