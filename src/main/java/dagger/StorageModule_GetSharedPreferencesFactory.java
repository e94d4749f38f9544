/*
 * Turns an injected Context into SharedPreferences. On each get call it passes the context from
 * its provider to StorageModule.getSharedPreferences, and it throws if the module returns null.
 */
package dagger;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_GetSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  public StorageModule_GetSharedPreferencesFactory(StorageModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static Factory<SharedPreferences> create(StorageModule module,
      Provider<Context> contextProvider) {
    return new StorageModule_GetSharedPreferencesFactory(module, contextProvider);
  }

  @Override
  public SharedPreferences get() {
    // The context is read only here, so the module sees whichever Context the provider supplies at
    // call time.
    SharedPreferences getSharedPreferences = module.getSharedPreferences(contextProvider.get());
    return Preconditions.checkNotNull(getSharedPreferences, "Cannot return null from a non-@Nullable @Provides method");
  }
}
