/*
 * Supplies LoginViewModel instances by delegating to ViewModelModule.provideLoginViewModel with
 * four dependencies: a login repository, a SharedPreferences.Editor, a Retrofit instance and a
 * CompositeDisposable. The constructor keeps the module and one provider per dependency. get()
 * resolves them and calls the module, and create is a static shortcut for the constructor.
 */
package dagger;

import android.content.SharedPreferences;

import app.so.city.repositories.LoginRepository;
import app.so.city.viewmodels.LoginViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ViewModelModule_ProvideLoginViewModelFactory implements Factory<LoginViewModel> {
  private final ViewModelModule module;

  private final Provider<LoginRepository> loginRepositoryProvider;

  /**
   * Supplies an Editor rather than SharedPreferences itself, unlike the other view-model factories
   * alongside it.
   */
  private final Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public ViewModelModule_ProvideLoginViewModelFactory(ViewModelModule module,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.module = module;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.sharedPreferencesEditorProvider = sharedPreferencesEditorProvider;
    this.retrofitProvider = retrofitProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public LoginViewModel get() {
    // Each call resolves all four providers left to right before invoking the module and never
    // caches, so the view model is rebuilt on every get(). A null from the module throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideLoginViewModel(loginRepositoryProvider.get(), sharedPreferencesEditorProvider.get(), retrofitProvider.get(), compositeDisposableProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginViewModel> create(ViewModelModule module,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new ViewModelModule_ProvideLoginViewModelFactory(module, loginRepositoryProvider, sharedPreferencesEditorProvider, retrofitProvider, compositeDisposableProvider);
  }
}
