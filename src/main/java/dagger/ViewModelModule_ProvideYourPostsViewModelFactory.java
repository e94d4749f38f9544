/*
 * Supplies YourPostsViewModel instances by delegating to
 * ViewModelModule.provideYourPostsViewModel. The constructor keeps the module and providers for a
 * posts repository, Retrofit, SharedPreferences and a CompositeDisposable. get() resolves them in
 * that order and hands them to the module, and create is the static equivalent of the constructor.
 */
package dagger;

import android.content.SharedPreferences;

import app.so.city.repositories.YourPostsRepository;
import app.so.city.viewmodels.YourPostsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ViewModelModule_ProvideYourPostsViewModelFactory implements Factory<YourPostsViewModel> {
  private final ViewModelModule module;

  private final Provider<YourPostsRepository> yourPostsRepositoryProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Each get() obtains a disposable from this provider; whether calls share one instance depends
   * on the provider's binding.
   */
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public ViewModelModule_ProvideYourPostsViewModelFactory(ViewModelModule module,
      Provider<YourPostsRepository> yourPostsRepositoryProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.module = module;
    this.yourPostsRepositoryProvider = yourPostsRepositoryProvider;
    this.retrofitProvider = retrofitProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public YourPostsViewModel get() {
    // All four providers are resolved left to right before the module runs, so an exception from
    // an earlier provider stops later ones from being queried. A null from the module throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideYourPostsViewModel(yourPostsRepositoryProvider.get(), retrofitProvider.get(), sharedPreferencesProvider.get(), compositeDisposableProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<YourPostsViewModel> create(ViewModelModule module,
      Provider<YourPostsRepository> yourPostsRepositoryProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new ViewModelModule_ProvideYourPostsViewModelFactory(module, yourPostsRepositoryProvider, retrofitProvider, sharedPreferencesProvider, compositeDisposableProvider);
  }
}
