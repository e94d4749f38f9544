/*
 * Supplies FeedViewModel instances to the Dagger graph from four stored providers: a
 * FeedRepository, a Retrofit client, SharedPreferences and a CompositeDisposable. get() reads one
 * value from each provider, passes them to the constructor and runs the members injector on the
 * result before returning it. Nothing is cached here, so two get() calls yield two distinct view
 * models. Any sharing of the underlying dependencies comes from whatever the providers themselves
 * return.
 */
package app.so.city.viewmodels;

import android.content.SharedPreferences;

import app.so.city.repositories.FeedRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FeedViewModel_Factory implements Factory<FeedViewModel> {
  /**
   * Runs after constructor injection, so the view model is complete before any field injection
   * touches it.
   */
  private final MembersInjector<FeedViewModel> feedViewModelMembersInjector;

  private final Provider<FeedRepository> feedRepositoryProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public FeedViewModel_Factory(
      MembersInjector<FeedViewModel> feedViewModelMembersInjector,
      Provider<FeedRepository> feedRepositoryProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.feedViewModelMembersInjector = feedViewModelMembersInjector;
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.retrofitProvider = retrofitProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public FeedViewModel get() {
    // Each provider's get() is called once, in the order the FeedViewModel constructor declares
    // its parameters. Adding a constructor dependency means adding a matching field, constructor
    // parameter and create() parameter here.
    return MembersInjectors.injectMembers(
        feedViewModelMembersInjector,
        new FeedViewModel(
            feedRepositoryProvider.get(),
            retrofitProvider.get(),
            sharedPreferencesProvider.get(),
            compositeDisposableProvider.get()));
  }

  /**
   * Only stores the providers and calls none of them, so no dependency is built until get() runs.
   */
  public static Factory<FeedViewModel> create(
      MembersInjector<FeedViewModel> feedViewModelMembersInjector,
      Provider<FeedRepository> feedRepositoryProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new FeedViewModel_Factory(
        feedViewModelMembersInjector,
        feedRepositoryProvider,
        retrofitProvider,
        sharedPreferencesProvider,
        compositeDisposableProvider);
  }
}
