/*
 * Supplies NearbyFeedViewModel instances by delegating to
 * ViewModelModule.provideNearbyFeedViewModel. The constructor stores the module plus providers for
 * a nearby repository, Retrofit, SharedPreferences and a CompositeDisposable. get() resolves those
 * four and passes them on, and create builds the factory from the same arguments.
 */
package dagger;

import android.content.SharedPreferences;

import app.so.city.repositories.NearbyRepository;
import app.so.city.viewmodels.NearbyFeedViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ViewModelModule_ProvideNearbyFeedViewModelFactory implements Factory<NearbyFeedViewModel> {
  private final ViewModelModule module;

  private final Provider<NearbyRepository> nearbyRepositoryProvider;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * The plain SharedPreferences object, not an Editor as the login factory takes.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public ViewModelModule_ProvideNearbyFeedViewModelFactory(ViewModelModule module,
      Provider<NearbyRepository> nearbyRepositoryProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.module = module;
    this.nearbyRepositoryProvider = nearbyRepositoryProvider;
    this.retrofitProvider = retrofitProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public NearbyFeedViewModel get() {
    // The argument order (repository, Retrofit, SharedPreferences, disposable) must match the
    // module method's parameters. Providers are resolved afresh on each call, and a null result
    // throws NullPointerException.
    return Preconditions.checkNotNull(module.provideNearbyFeedViewModel(nearbyRepositoryProvider.get(), retrofitProvider.get(), sharedPreferencesProvider.get(), compositeDisposableProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, taking the same five arguments in the same order.
   */
  public static Factory<NearbyFeedViewModel> create(ViewModelModule module,
      Provider<NearbyRepository> nearbyRepositoryProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new ViewModelModule_ProvideNearbyFeedViewModelFactory(module, nearbyRepositoryProvider, retrofitProvider, sharedPreferencesProvider, compositeDisposableProvider);
  }
}
