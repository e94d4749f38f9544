/*
 * Supplies UserProfileViewModel instances to the Dagger graph. get() draws a UserProfileRepository
 * and a CompositeDisposable from the providers, builds the view model and applies the members
 * injector before returning it. Every call produces a new instance.
 */
package app.so.city.viewmodels;

import app.so.city.repositories.UserProfileRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class UserProfileViewModel_Factory implements Factory<UserProfileViewModel> {
  /**
   * Runs after the constructor, on the instance that get() hands back.
   */
  private final MembersInjector<UserProfileViewModel> userProfileViewModelMembersInjector;

  private final Provider<UserProfileRepository> userProfileRepositoryProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public UserProfileViewModel_Factory(
      MembersInjector<UserProfileViewModel> userProfileViewModelMembersInjector,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.userProfileViewModelMembersInjector = userProfileViewModelMembersInjector;
    this.userProfileRepositoryProvider = userProfileRepositoryProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public UserProfileViewModel get() {
    // The repository provider is called before the disposable provider, once each per get(). Any
    // per-instance sharing depends on what those providers return.
    return MembersInjectors.injectMembers(
        userProfileViewModelMembersInjector,
        new UserProfileViewModel(
            userProfileRepositoryProvider.get(), compositeDisposableProvider.get()));
  }

  /**
   * Keeps the providers uninvoked, so no dependency is created until get() runs.
   */
  public static Factory<UserProfileViewModel> create(
      MembersInjector<UserProfileViewModel> userProfileViewModelMembersInjector,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new UserProfileViewModel_Factory(
        userProfileViewModelMembersInjector,
        userProfileRepositoryProvider,
        compositeDisposableProvider);
  }
}
