/*
 * Builds PuzzlePictureRepository objects for Dagger from a Context that each get() takes from the
 * stored provider. newInstance() builds one directly from a Context the caller already has.
 */
package com.selvinex.mix.ui.puzzle;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PuzzlePictureRepository_Factory implements Factory<PuzzlePictureRepository> {
  private final Provider<Context> contextProvider;

  public PuzzlePictureRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PuzzlePictureRepository get() {
    // The factory caches nothing, so each call constructs a fresh repository from whatever Context
    // the provider returns.
    return newInstance(contextProvider.get());
  }

  public static PuzzlePictureRepository_Factory create(Provider<Context> contextProvider) {
    return new PuzzlePictureRepository_Factory(contextProvider);
  }

  public static PuzzlePictureRepository newInstance(Context context) {
    return new PuzzlePictureRepository(context);
  }
}
