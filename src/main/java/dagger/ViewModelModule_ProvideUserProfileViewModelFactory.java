/*
 * Supplies UserProfileViewModel instances by delegating to
 * ViewModelModule.provideUserProfileViewModel. The module and two providers, for a user-profile
 * repository and a CompositeDisposable, are stored at construction. get() resolves both and passes
 * them to the module method.
 */
package dagger;

import app.so.city.repositories.UserProfileRepository;
import app.so.city.viewmodels.UserProfileViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ViewModelModule_ProvideUserProfileViewModelFactory implements Factory<UserProfileViewModel> {
  private final ViewModelModule module;

  private final Provider<UserProfileRepository> userProfileRepositoryProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public ViewModelModule_ProvideUserProfileViewModelFactory(ViewModelModule module,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.module = module;
    this.userProfileRepositoryProvider = userProfileRepositoryProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public UserProfileViewModel get() {
    // Every call resolves both providers anew and reruns the module method, with no caching here.
    // If the module returns null, checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideUserProfileViewModel(userProfileRepositoryProvider.get(), compositeDisposableProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor.
   */
  public static Factory<UserProfileViewModel> create(ViewModelModule module,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new ViewModelModule_ProvideUserProfileViewModelFactory(module, userProfileRepositoryProvider, compositeDisposableProvider);
  }
}
