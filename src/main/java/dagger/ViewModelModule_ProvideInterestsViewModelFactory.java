/*
 * Supplies InterestsViewModel instances by delegating to
 * ViewModelModule.provideInterestsViewModel. The constructor or create stores the module and two
 * providers. Each get() then pulls a repository and a CompositeDisposable from those providers,
 * hands them to the module method and rejects a null result.
 */
package dagger;

import app.so.city.repositories.InterestsRepository;
import app.so.city.viewmodels.InterestsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ViewModelModule_ProvideInterestsViewModelFactory implements Factory<InterestsViewModel> {
  private final ViewModelModule module;

  private final Provider<InterestsRepository> interestsRepositoryProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public ViewModelModule_ProvideInterestsViewModelFactory(
      ViewModelModule module,
      Provider<InterestsRepository> interestsRepositoryProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.module = module;
    this.interestsRepositoryProvider = interestsRepositoryProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public InterestsViewModel get() {
    // Providers are asked in argument order on every call, and nothing is cached here, so each
    // get() runs the module method again. A null return makes checkNotNull throw a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideInterestsViewModel(interestsRepositoryProvider.get(), compositeDisposableProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InterestsViewModel> create(ViewModelModule module,
      Provider<InterestsRepository> interestsRepositoryProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new ViewModelModule_ProvideInterestsViewModelFactory(module, interestsRepositoryProvider, compositeDisposableProvider);
  }
}
