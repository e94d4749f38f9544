/*
 * Supplies PublisherViewModel instances by delegating to
 * ViewModelModule.providePublisherViewModel. The constructor keeps the module and providers for a
 * publisher repository, Retrofit, SharedPreferences and a CompositeDisposable. Each get() resolves
 * them in that order and passes them to the module, and create offers the same construction as a
 * static call.
 */
package dagger;

import android.content.SharedPreferences;

import app.so.city.repositories.PublisherRepository;
import app.so.city.viewmodels.PublisherViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ViewModelModule_ProvidePublisherViewModelFactory implements Factory<PublisherViewModel> {
  /**
   * The module instance whose provide method does the actual construction; this class only gathers
   * its arguments.
   */
  private final ViewModelModule module;

  private final Provider<PublisherRepository> publisherRepositoryProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public ViewModelModule_ProvidePublisherViewModelFactory(ViewModelModule module,
      Provider<PublisherRepository> publisherRepositoryProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.module = module;
    this.publisherRepositoryProvider = publisherRepositoryProvider;
    this.retrofitProvider = retrofitProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public PublisherViewModel get() {
    // Providers are queried on every call rather than once, so whether the four dependencies are
    // shared depends on their own bindings. A null from the module raises NullPointerException
    // with this message.
    return Preconditions.checkNotNull(module.providePublisherViewModel(publisherRepositoryProvider.get(), retrofitProvider.get(), sharedPreferencesProvider.get(), compositeDisposableProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PublisherViewModel> create(ViewModelModule module,
      Provider<PublisherRepository> publisherRepositoryProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new ViewModelModule_ProvidePublisherViewModelFactory(module, publisherRepositoryProvider, retrofitProvider, sharedPreferencesProvider, compositeDisposableProvider);
  }
}
