/*
 * Supplies NotificationsViewModel instances by delegating to
 * ViewModelModule.provideNotificationsViewModel. Unlike the other view-model factories here, it
 * takes no repository. The constructor stores providers for Retrofit, SharedPreferences and a
 * CompositeDisposable, and get() resolves those three and hands them to the module.
 */
package dagger;

import android.content.SharedPreferences;

import app.so.city.viewmodels.NotificationsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ViewModelModule_ProvideNotificationsViewModelFactory implements Factory<NotificationsViewModel> {
  private final ViewModelModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public ViewModelModule_ProvideNotificationsViewModelFactory(ViewModelModule module,
      Provider<Retrofit> retrofitProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // Nothing is cached: each get() asks every provider again and reruns the module method, and
    // checkNotNull turns a null return into a NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideNotificationsViewModel(retrofitProvider.get(), sharedPreferencesProvider.get(), compositeDisposableProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor directly.
   */
  public static Factory<NotificationsViewModel> create(ViewModelModule module,
      Provider<Retrofit> retrofitProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new ViewModelModule_ProvideNotificationsViewModelFactory(module, retrofitProvider, sharedPreferencesProvider, compositeDisposableProvider);
  }
}
