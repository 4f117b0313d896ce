/*
 * Builds HomeViewModel objects for Dagger. Each get() pulls a PictureRepository from the stored
 * provider and passes it to the constructor, and newInstance() builds one directly from a
 * repository the caller already holds.
 */
package com.selvinex.mix.ui.home;

import com.selvinex.mix.repository.PictureRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<PictureRepository> pictureRepositoryProvider;

  public HomeViewModel_Factory(Provider<PictureRepository> pictureRepositoryProvider) {
    this.pictureRepositoryProvider = pictureRepositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    // The provider is asked again on every get(), so whether view models share one repository
    // depends on how that provider is scoped.
    return newInstance(pictureRepositoryProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<PictureRepository> pictureRepositoryProvider) {
    return new HomeViewModel_Factory(pictureRepositoryProvider);
  }

  public static HomeViewModel newInstance(PictureRepository pictureRepository) {
    return new HomeViewModel(pictureRepository);
  }
}
