package com.selvinex.mix.ui.cartoon;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CartoonViewModel_HiltModules {
  private CartoonViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must match the KeyModule string exactly; otherwise a lookup by that name finds no
     * entry. Two bindings with one key fail the build.
     */
    @Binds
    @IntoMap
    @StringKey("com.selvinex.mix.ui.cartoon.CartoonViewModel")
    public abstract ViewModel binds(CartoonViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.selvinex.mix.ui.cartoon.CartoonViewModel";
    }
  }
}
