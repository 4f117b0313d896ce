/*
 * Builds CommunityViewModel objects for a Dagger graph. The factory stores a PictureRepository
 * provider, and get resolves one repository and passes it to newInstance, which constructs the
 * view model.
 */
package com.selvinex.mix.ui.community;

import com.selvinex.mix.repository.PictureRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommunityViewModel_Factory implements Factory<CommunityViewModel> {
  private final Provider<PictureRepository> pictureRepositoryProvider;

  public CommunityViewModel_Factory(Provider<PictureRepository> pictureRepositoryProvider) {
    this.pictureRepositoryProvider = pictureRepositoryProvider;
  }

  @Override
  public CommunityViewModel get() {
    // The provider is asked on every call, and a new view model is built each time, with no
    // caching in this class.
    return newInstance(pictureRepositoryProvider.get());
  }

  public static CommunityViewModel_Factory create(
      Provider<PictureRepository> pictureRepositoryProvider) {
    return new CommunityViewModel_Factory(pictureRepositoryProvider);
  }

  public static CommunityViewModel newInstance(PictureRepository pictureRepository) {
    return new CommunityViewModel(pictureRepository);
  }
}
