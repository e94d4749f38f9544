/*
 * Supplies LoginViewModel instances to the Dagger graph. get() asks four providers, in order, for
 * a LoginRepository, a SharedPreferences.Editor, a Retrofit client and a CompositeDisposable. It
 * passes them to the constructor and then runs the members injector on the result. Every call
 * builds a separate view model, and nothing is resolved before get() is called.
 */
package app.so.city.viewmodels;

import android.content.SharedPreferences;

import app.so.city.repositories.LoginRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  /**
   * Injection here happens only after the constructor has received all four dependencies.
   */
  private final MembersInjector<LoginViewModel> loginViewModelMembersInjector;

  private final Provider<LoginRepository> loginRepositoryProvider;

  /**
   * This view model receives an editor rather than the SharedPreferences object that the other
   * view model factories in this package take. It can therefore stage preference changes but gets
   * no preferences instance to read from.
   */
  private final Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public LoginViewModel_Factory(
      MembersInjector<LoginViewModel> loginViewModelMembersInjector,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.loginViewModelMembersInjector = loginViewModelMembersInjector;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.sharedPreferencesEditorProvider = sharedPreferencesEditorProvider;
    this.retrofitProvider = retrofitProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public LoginViewModel get() {
    // Argument order must follow the LoginViewModel constructor: repository, editor, Retrofit
    // client, disposable container. Each provider is called once per get().
    return MembersInjectors.injectMembers(
        loginViewModelMembersInjector,
        new LoginViewModel(
            loginRepositoryProvider.get(),
            sharedPreferencesEditorProvider.get(),
            retrofitProvider.get(),
            compositeDisposableProvider.get()));
  }

  /**
   * Same as calling the constructor; the providers are kept as given and not invoked.
   */
  public static Factory<LoginViewModel> create(
      MembersInjector<LoginViewModel> loginViewModelMembersInjector,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new LoginViewModel_Factory(
        loginViewModelMembersInjector,
        loginRepositoryProvider,
        sharedPreferencesEditorProvider,
        retrofitProvider,
        compositeDisposableProvider);
  }
}
