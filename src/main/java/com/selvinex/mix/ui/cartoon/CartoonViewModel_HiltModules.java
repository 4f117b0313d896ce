/*
 * Registers CartoonViewModel with Hilt's view model lookup through two modules. Both use the view
 * model's fully qualified class name, once as a map key and once as a set entry.
 */
package com.selvinex.mix.ui.cartoon;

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

public final class CartoonViewModel_HiltModules {
  private CartoonViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model into the ViewModelComponent's ViewModel map, so it can be found by that
     * string key.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.selvinex.mix.ui.cartoon.CartoonViewModel")
    public abstract ViewModel binds(CartoonViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same name to the activity-retained key set, and the text must stay identical to the
     * StringKey above.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.selvinex.mix.ui.cartoon.CartoonViewModel";
    }
  }
}
