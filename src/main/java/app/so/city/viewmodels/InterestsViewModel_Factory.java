/*
 * Supplies InterestsViewModel instances to the Dagger graph. get() draws an InterestsRepository
 * and a CompositeDisposable from the providers, constructs the view model and applies the members
 * injector before returning it. Each call produces a new instance.
 */
package app.so.city.viewmodels;

import app.so.city.repositories.InterestsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class InterestsViewModel_Factory implements Factory<InterestsViewModel> {
  /**
   * Runs after construction, on the object that get() returns.
   */
  private final MembersInjector<InterestsViewModel> interestsViewModelMembersInjector;

  private final Provider<InterestsRepository> interestsRepositoryProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public InterestsViewModel_Factory(
      MembersInjector<InterestsViewModel> interestsViewModelMembersInjector,
      Provider<InterestsRepository> interestsRepositoryProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.interestsViewModelMembersInjector = interestsViewModelMembersInjector;
    this.interestsRepositoryProvider = interestsRepositoryProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public InterestsViewModel get() {
    // Both providers are queried on every call, so a provider that returns fresh objects gives
    // each view model its own repository and disposable container.
    return MembersInjectors.injectMembers(
        interestsViewModelMembersInjector,
        new InterestsViewModel(
            interestsRepositoryProvider.get(), compositeDisposableProvider.get()));
  }

  public static Factory<InterestsViewModel> create(
      MembersInjector<InterestsViewModel> interestsViewModelMembersInjector,
      Provider<InterestsRepository> interestsRepositoryProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new InterestsViewModel_Factory(
        interestsViewModelMembersInjector,
        interestsRepositoryProvider,
        compositeDisposableProvider);
  }
}
