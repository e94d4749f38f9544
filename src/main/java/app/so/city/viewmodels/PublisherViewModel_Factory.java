/*
 * Supplies PublisherViewModel instances to the Dagger graph. get() pulls a PublisherRepository, a
 * Retrofit client, SharedPreferences and a CompositeDisposable from the providers, in that order.
 * It constructs the view model with them and hands it to the members injector, which returns the
 * same object. Each call builds a fresh view model, and the constructor and create() only store
 * the providers.
 */
package app.so.city.viewmodels;

import android.content.SharedPreferences;

import app.so.city.repositories.PublisherRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PublisherViewModel_Factory implements Factory<PublisherViewModel> {
  /**
   * Used after construction, so any injected fields or methods operate on an already initialised
   * view model.
   */
  private final MembersInjector<PublisherViewModel> publisherViewModelMembersInjector;

  private final Provider<PublisherRepository> publisherRepositoryProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public PublisherViewModel_Factory(
      MembersInjector<PublisherViewModel> publisherViewModelMembersInjector,
      Provider<PublisherRepository> publisherRepositoryProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    // No provider is checked or called here. Failures from a provider appear only when get() runs.
    this.publisherViewModelMembersInjector = publisherViewModelMembersInjector;
    this.publisherRepositoryProvider = publisherRepositoryProvider;
    this.retrofitProvider = retrofitProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public PublisherViewModel get() {
    // Each provider is asked exactly once per call. The order follows the PublisherViewModel
    // constructor: repository, Retrofit client, preferences, disposable container.
    return MembersInjectors.injectMembers(
        publisherViewModelMembersInjector,
        new PublisherViewModel(
            publisherRepositoryProvider.get(),
            retrofitProvider.get(),
            sharedPreferencesProvider.get(),
            compositeDisposableProvider.get()));
  }

  /**
   * Produces the same factory as the constructor, with the providers left unresolved.
   */
  public static Factory<PublisherViewModel> create(
      MembersInjector<PublisherViewModel> publisherViewModelMembersInjector,
      Provider<PublisherRepository> publisherRepositoryProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new PublisherViewModel_Factory(
        publisherViewModelMembersInjector,
        publisherRepositoryProvider,
        retrofitProvider,
        sharedPreferencesProvider,
        compositeDisposableProvider);
  }
}
