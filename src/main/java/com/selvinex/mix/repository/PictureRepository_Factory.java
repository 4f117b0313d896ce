/*
 * Builds PictureRepository objects for a Dagger graph. The factory keeps a Context provider, and
 * each get pulls a Context from it and hands it to newInstance, which calls the constructor.
 */
package com.selvinex.mix.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PictureRepository_Factory implements Factory<PictureRepository> {
  private final Provider<Context> contextProvider;

  public PictureRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PictureRepository get() {
    // Each call asks the provider again and builds a new repository, because nothing is cached
    // here.
    return newInstance(contextProvider.get());
  }

  public static PictureRepository_Factory create(Provider<Context> contextProvider) {
    return new PictureRepository_Factory(contextProvider);
  }

  public static PictureRepository newInstance(Context context) {
    return new PictureRepository(context);
  }
}
