/*
 * Registers ComponentViewModel with Hilt's view model lookup. Two modules in different components
 * carry the same fully qualified class name: one as a map key for the binding, one as a member of
 * a key set.
 */
package com.selvinex.mix.tutu;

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

public final class ComponentViewModel_HiltModules {
  private ComponentViewModel_HiltModules() {
  }

  /**
   * Puts the view model into the ViewModel map of the ViewModelComponent under its class-name key.
   */
  @InstallIn(ViewModelComponent.class)
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.selvinex.mix.tutu.ComponentViewModel")
    public abstract ViewModel binds(ComponentViewModel vm);
  }

  /**
   * Adds the key to a set in the activity-retained scope, and it must match the StringKey above
   * exactly.
   */
  @InstallIn(ActivityRetainedComponent.class)
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.selvinex.mix.tutu.ComponentViewModel";
    }
  }
}
