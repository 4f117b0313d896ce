/*
 * Makes PolicyViewModel available through Hilt's view-model map. BindsModule binds it under its
 * class-name key for the view-model scope, and KeyModule adds that same key to a set in the
 * activity-retained scope.
 */
package com.selvinex.mix.ui.dialog;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PolicyViewModel_HiltModules {
  private PolicyViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.selvinex.mix.ui.dialog.PolicyViewModel")
    public abstract ViewModel binds(PolicyViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // Keep this in step with the @StringKey on BindsModule.binds whenever the class is renamed
      // or moved.
      return "com.selvinex.mix.ui.dialog.PolicyViewModel";
    }
  }
}
