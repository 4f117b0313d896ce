/*
 * Builds PuzzlePickerViewModel objects for Dagger. create() wraps a PuzzlePictureRepository
 * provider, and each get() asks that provider for a repository and hands it to newInstance().
 */
package com.selvinex.mix.ui.puzzle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PuzzlePickerViewModel_Factory implements Factory<PuzzlePickerViewModel> {
  private final Provider<PuzzlePictureRepository> pictureRepositoryProvider;

  public PuzzlePickerViewModel_Factory(
      Provider<PuzzlePictureRepository> pictureRepositoryProvider) {
    this.pictureRepositoryProvider = pictureRepositoryProvider;
  }

  @Override
  public PuzzlePickerViewModel get() {
    // The repository is fetched when a view model is built, not when the factory is made. The
    // provider is not used until the first get(), and it is used again on each later call.
    return newInstance(pictureRepositoryProvider.get());
  }

  public static PuzzlePickerViewModel_Factory create(
      Provider<PuzzlePictureRepository> pictureRepositoryProvider) {
    return new PuzzlePickerViewModel_Factory(pictureRepositoryProvider);
  }

  public static PuzzlePickerViewModel newInstance(PuzzlePictureRepository pictureRepository) {
    return new PuzzlePickerViewModel(pictureRepository);
  }
}
