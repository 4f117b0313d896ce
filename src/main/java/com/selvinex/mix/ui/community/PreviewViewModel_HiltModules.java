/*
 * Registers PreviewViewModel with Hilt's view model lookup through two modules in separate
 * components. Both reference the same fully qualified class name, as map key and as key-set entry.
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

public final class PreviewViewModel_HiltModules {
  private PreviewViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model into the ViewModelComponent's ViewModel map under that class-name key.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.selvinex.mix.ui.community.PreviewViewModel")
    public abstract ViewModel binds(PreviewViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts the matching name into the activity-retained key set, so any change must be made in
     * both strings together.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.selvinex.mix.ui.community.PreviewViewModel";
    }
  }
}
