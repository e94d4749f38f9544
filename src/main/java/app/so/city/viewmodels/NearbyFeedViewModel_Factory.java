/*
 * Supplies NearbyFeedViewModel instances to the Dagger graph. Four providers are kept: a
 * NearbyRepository, a Retrofit client, SharedPreferences and a CompositeDisposable. Each get()
 * reads one value from every provider, constructs the view model with them and runs the members
 * injector on it before returning it. Nothing is cached, so each call yields a distinct view
 * model. The providers decide whether the dependencies behind those view models are shared.
 */
package app.so.city.viewmodels;

import android.content.SharedPreferences;

import app.so.city.repositories.NearbyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NearbyFeedViewModel_Factory implements Factory<NearbyFeedViewModel> {
  /**
   * Applied after constructor injection, so anything it sets sees the constructor-supplied
   * dependencies already in place.
   */
  private final MembersInjector<NearbyFeedViewModel> nearbyFeedViewModelMembersInjector;

  private final Provider<NearbyRepository> nearbyRepositoryProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  /**
   * Stores the providers only, with no null check. A missing binding that arrives as null would
   * surface when get() calls it.
   */
  public NearbyFeedViewModel_Factory(
      MembersInjector<NearbyFeedViewModel> nearbyFeedViewModelMembersInjector,
      Provider<NearbyRepository> nearbyRepositoryProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.nearbyFeedViewModelMembersInjector = nearbyFeedViewModelMembersInjector;
    this.nearbyRepositoryProvider = nearbyRepositoryProvider;
    this.retrofitProvider = retrofitProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public NearbyFeedViewModel get() {
    // The providers are evaluated left to right, in the NearbyFeedViewModel constructor's
    // parameter order: repository, Retrofit client, preferences, disposable container.
    return MembersInjectors.injectMembers(
        nearbyFeedViewModelMembersInjector,
        new NearbyFeedViewModel(
            nearbyRepositoryProvider.get(),
            retrofitProvider.get(),
            sharedPreferencesProvider.get(),
            compositeDisposableProvider.get()));
  }

  /**
   * Returns a factory identical to one built with the constructor.
   */
  public static Factory<NearbyFeedViewModel> create(
      MembersInjector<NearbyFeedViewModel> nearbyFeedViewModelMembersInjector,
      Provider<NearbyRepository> nearbyRepositoryProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new NearbyFeedViewModel_Factory(
        nearbyFeedViewModelMembersInjector,
        nearbyRepositoryProvider,
        retrofitProvider,
        sharedPreferencesProvider,
        compositeDisposableProvider);
  }
}
