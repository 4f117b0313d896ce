package com.selvinex.mix.ui.puzzle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PuzzlePickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PuzzlePickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws if provide() yields null, because a provides method must not return null unless it is
   * marked nullable.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PuzzlePickerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * One stateless instance serves every caller.
   */
  private static final class InstanceHolder {
    private static final PuzzlePickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PuzzlePickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
