/*
 * Builds PreviewViewModel objects for a Dagger graph. The factory keeps a PictureRepository
 * provider, and get resolves a repository and hands it to newInstance, which invokes the
 * constructor.
 */
package com.selvinex.mix.ui.community;

import com.selvinex.mix.repository.PictureRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreviewViewModel_Factory implements Factory<PreviewViewModel> {
  private final Provider<PictureRepository> pictureRepositoryProvider;

  public PreviewViewModel_Factory(Provider<PictureRepository> pictureRepositoryProvider) {
    this.pictureRepositoryProvider = pictureRepositoryProvider;
  }

  @Override
  public PreviewViewModel get() {
    // Each call builds a new view model, and repository sharing depends only on how the provider
    // is bound.
    return newInstance(pictureRepositoryProvider.get());
  }

  public static PreviewViewModel_Factory create(
      Provider<PictureRepository> pictureRepositoryProvider) {
    return new PreviewViewModel_Factory(pictureRepositoryProvider);
  }

  public static PreviewViewModel newInstance(PictureRepository pictureRepository) {
    return new PreviewViewModel(pictureRepository);
  }
}
