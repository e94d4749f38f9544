/*
 * Supplies a CompositeDisposable by calling the argument-free
 * StorageModule.provideCompositeDisposable on each get call, rejecting a null result with a
 * NullPointerException.
 */
package dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

public final class StorageModule_ProvideCompositeDisposableFactory implements Factory<CompositeDisposable> {
  private final StorageModule module;

  public StorageModule_ProvideCompositeDisposableFactory(StorageModule module) {
    this.module = module;
  }

  public static Factory<CompositeDisposable> create(StorageModule module) {
    return new StorageModule_ProvideCompositeDisposableFactory(module);
  }

  @Override
  public CompositeDisposable get() {
    // The module is called anew on every get; whether that yields a new instance depends on the
    // module method alone.
    CompositeDisposable provideCompositeDisposable = module.provideCompositeDisposable();
    return Preconditions.checkNotNull(provideCompositeDisposable, "Cannot return null from a non-@Nullable @Provides method");
  }
}
