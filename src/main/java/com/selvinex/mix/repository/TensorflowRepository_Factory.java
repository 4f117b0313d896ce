/*
 * Builds TensorflowRepository objects for a Dagger graph. The factory holds a Context provider,
 * and get passes a freshly obtained Context to newInstance, which calls the constructor directly.
 */
package com.selvinex.mix.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TensorflowRepository_Factory implements Factory<TensorflowRepository> {
  private final Provider<Context> contextProvider;

  public TensorflowRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TensorflowRepository get() {
    // No instance is stored here, so every call creates a separate repository from whatever
    // Context the provider returns.
    return newInstance(contextProvider.get());
  }

  public static TensorflowRepository_Factory create(Provider<Context> contextProvider) {
    return new TensorflowRepository_Factory(contextProvider);
  }

  public static TensorflowRepository newInstance(Context context) {
    return new TensorflowRepository(context);
  }
}
