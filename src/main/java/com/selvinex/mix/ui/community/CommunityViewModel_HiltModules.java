/*
 * Registers CommunityViewModel with Hilt's view model lookup. One module binds it into a map and
 * another adds the same fully qualified class name to a key set.
 */
package com.selvinex.mix.ui.community;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CommunityViewModel_HiltModules {
  private CommunityViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to the ViewModelComponent's ViewModel map, keyed by its class name.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.selvinex.mix.ui.community.CommunityViewModel")
    public abstract ViewModel binds(CommunityViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the same name to the activity-retained key set, and it must match the StringKey
     * above character for character.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.selvinex.mix.ui.community.CommunityViewModel";
    }
  }
}
