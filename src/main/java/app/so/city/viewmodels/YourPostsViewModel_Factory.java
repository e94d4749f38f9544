/*
 * Builds YourPostsViewModel instances for Dagger in two steps. First, each get() call takes one
 * YourPostsRepository, Retrofit, SharedPreferences and CompositeDisposable from the stored
 * providers and passes them to the constructor. Then it runs the members injector on the new
 * object before returning it. Whether callers receive fresh or shared dependencies depends only on
 * the providers handed in at creation.
 */
package app.so.city.viewmodels;

import android.content.SharedPreferences;

import app.so.city.repositories.YourPostsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class YourPostsViewModel_Factory implements Factory<YourPostsViewModel> {
  /**
   * Runs after the constructor has finished, so any field injection it performs sees a fully built
   * view model.
   */
  private final MembersInjector<YourPostsViewModel> yourPostsViewModelMembersInjector;

  private final Provider<YourPostsRepository> yourPostsRepositoryProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public YourPostsViewModel_Factory(
      MembersInjector<YourPostsViewModel> yourPostsViewModelMembersInjector,
      Provider<YourPostsRepository> yourPostsRepositoryProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.yourPostsViewModelMembersInjector = yourPostsViewModelMembersInjector;
    this.yourPostsRepositoryProvider = yourPostsRepositoryProvider;
    this.retrofitProvider = retrofitProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public YourPostsViewModel get() {
    // Arguments are evaluated left to right, so the four providers are queried in this order on
    // every call. MembersInjectors.injectMembers applies the injector and hands back the same
    // instance.
    return MembersInjectors.injectMembers(
        yourPostsViewModelMembersInjector,
        new YourPostsViewModel(
            yourPostsRepositoryProvider.get(),
            retrofitProvider.get(),
            sharedPreferencesProvider.get(),
            compositeDisposableProvider.get()));
  }

  /**
   * Equivalent to the constructor: it only stores the providers, so no dependency is resolved
   * until get() is called.
   */
  public static Factory<YourPostsViewModel> create(
      MembersInjector<YourPostsViewModel> yourPostsViewModelMembersInjector,
      Provider<YourPostsRepository> yourPostsRepositoryProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new YourPostsViewModel_Factory(
        yourPostsViewModelMembersInjector,
        yourPostsRepositoryProvider,
        retrofitProvider,
        sharedPreferencesProvider,
        compositeDisposableProvider);
  }
}
