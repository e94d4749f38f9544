/*
 * Produces a SharedPreferences.Editor by passing a Context from its provider to
 * StorageModule.getSharedPrefrencesEditor each time get runs.
 */
package dagger;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_GetSharedPrefrencesEditorFactory implements Factory<SharedPreferences.Editor> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  public StorageModule_GetSharedPrefrencesEditorFactory(StorageModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static Factory<SharedPreferences.Editor> create(StorageModule module, Provider<Context> contextProvider) {
    return new StorageModule_GetSharedPrefrencesEditorFactory(module, contextProvider);
  }

  @Override
  public SharedPreferences.Editor get() {
    // Each get call reads the provider again and invokes the module method again; nothing is held
    // between calls.
    SharedPreferences.Editor getSharedPrefrencesEditor = module.getSharedPrefrencesEditor(contextProvider.get());
    // A null editor from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(getSharedPrefrencesEditor, "Cannot return null from a non-@Nullable @Provides method");
  }
}
