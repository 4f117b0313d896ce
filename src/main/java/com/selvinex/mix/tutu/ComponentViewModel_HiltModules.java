package com.selvinex.mix.tutu;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ComponentViewModel_HiltModules {
  private ComponentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must equal the string in KeyModule; both are the fully qualified class name, and a
     * duplicate map key fails the build.
     */
    @Binds
    @IntoMap
    @StringKey("com.selvinex.mix.tutu.ComponentViewModel")
    public abstract ViewModel binds(ComponentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.selvinex.mix.tutu.ComponentViewModel";
    }
  }
}
