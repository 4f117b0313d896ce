/*
 * Builds CartoonViewModel objects for a Dagger graph. The factory holds a provider for
 * TensorflowRepository, and get fetches one and passes it to newInstance, which calls the
 * constructor with it.
 */
package com.selvinex.mix.ui.cartoon;

import com.selvinex.mix.repository.TensorflowRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartoonViewModel_Factory implements Factory<CartoonViewModel> {
  private final Provider<TensorflowRepository> tensorflowRepositoryProvider;

  public CartoonViewModel_Factory(
      Provider<TensorflowRepository> tensorflowRepositoryProvider) {
    this.tensorflowRepositoryProvider = tensorflowRepositoryProvider;
  }

  @Override
  public CartoonViewModel get() {
    // The repository comes from the provider on each call, so whether instances are shared depends
    // on how that provider is bound.
    return newInstance(tensorflowRepositoryProvider.get());
  }

  public static CartoonViewModel_Factory create(
      Provider<TensorflowRepository> tensorflowRepositoryProvider) {
    return new CartoonViewModel_Factory(tensorflowRepositoryProvider);
  }

  public static CartoonViewModel newInstance(TensorflowRepository tensorflowRepository) {
    return new CartoonViewModel(tensorflowRepository);
  }
}
