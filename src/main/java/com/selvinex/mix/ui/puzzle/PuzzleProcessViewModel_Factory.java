/*
 * Supplies PuzzleProcessViewModel objects to Dagger, creating a new one with no arguments on each
 * get() through one factory shared by all callers.
 */
package com.selvinex.mix.ui.puzzle;

import dagger.internal.Factory;

public final class PuzzleProcessViewModel_Factory implements Factory<PuzzleProcessViewModel> {
  @Override
  public PuzzleProcessViewModel get() {
    return newInstance();
  }

  public static PuzzleProcessViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PuzzleProcessViewModel newInstance() {
    return new PuzzleProcessViewModel();
  }

  /**
   * Lazy holder: INSTANCE is created once, when create() first touches this class, and the JVM's
   * class-initialisation rules make this work without locking.
   */
  private static final class InstanceHolder {
    private static final PuzzleProcessViewModel_Factory INSTANCE = new PuzzleProcessViewModel_Factory();
  }
}
