/*
 * Assembles a FeedViewModel from four dependencies: a FeedRepository, a Retrofit instance,
 * SharedPreferences and a CompositeDisposable. get() resolves them from their providers in that
 * order, passes them positionally to ViewModelModule.provideFeedViewModel, and rejects a null
 * result with a NullPointerException. No value is held between calls, and create builds the
 * factory with the same argument order as the constructor.
 */
package dagger;

import android.content.SharedPreferences;

import app.so.city.repositories.FeedRepository;
import app.so.city.viewmodels.FeedViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ViewModelModule_ProvideFeedViewModelFactory implements Factory<FeedViewModel> {
  /**
   * The module is called directly rather than through a Provider, because its method does the
   * actual construction.
   */
  private final ViewModelModule module;

  private final Provider<FeedRepository> feedRepositoryProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public ViewModelModule_ProvideFeedViewModelFactory(ViewModelModule module,
      Provider<FeedRepository> feedRepositoryProvider, Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.module = module;
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.retrofitProvider = retrofitProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public FeedViewModel get() {
    // The providers are called left to right before the module method runs. If any of them throws,
    // no view model is built and the remaining providers are not called.
    return Preconditions.checkNotNull(module.provideFeedViewModel(feedRepositoryProvider.get(), retrofitProvider.get(), sharedPreferencesProvider.get(), compositeDisposableProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Parameter order matches the constructor, so swapping two providers of the same type here would
   * silently swap their roles.
   */
  public static Factory<FeedViewModel> create(ViewModelModule module,
      Provider<FeedRepository> feedRepositoryProvider, Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new ViewModelModule_ProvideFeedViewModelFactory(module, feedRepositoryProvider, retrofitProvider, sharedPreferencesProvider, compositeDisposableProvider);
  }
}
