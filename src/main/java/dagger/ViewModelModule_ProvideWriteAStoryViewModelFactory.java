/*
 * Supplies WriteAStoryViewModel instances by delegating to
 * ViewModelModule.provideWriteAStoryViewModel. Construction stores the module plus providers for a
 * write-a-story repository and a CompositeDisposable. get() resolves both, calls the module and
 * rejects a null result.
 */
package dagger;

import app.so.city.repositories.WriteAStoryRepository;
import app.so.city.viewmodels.WriteAStoryViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ViewModelModule_ProvideWriteAStoryViewModelFactory implements Factory<WriteAStoryViewModel> {
  private final ViewModelModule module;

  private final Provider<WriteAStoryRepository> writeAStoryRepositoryProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public ViewModelModule_ProvideWriteAStoryViewModelFactory(ViewModelModule module,
      Provider<WriteAStoryRepository> writeAStoryRepositoryProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.module = module;
    this.writeAStoryRepositoryProvider = writeAStoryRepositoryProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public WriteAStoryViewModel get() {
    // Nothing is cached, so each get() yields whatever the module builds from freshly resolved
    // providers. A null result throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideWriteAStoryViewModel(writeAStoryRepositoryProvider.get(), compositeDisposableProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the factory exactly as the constructor does, with the same argument order.
   */
  public static Factory<WriteAStoryViewModel> create(ViewModelModule module,
      Provider<WriteAStoryRepository> writeAStoryRepositoryProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new ViewModelModule_ProvideWriteAStoryViewModelFactory(module, writeAStoryRepositoryProvider, compositeDisposableProvider);
  }
}
