/*
 * Supplies NotificationsViewModel instances to the Dagger graph. Unlike the other factories in
 * this package, it takes no repository, only a Retrofit client, SharedPreferences and a
 * CompositeDisposable. get() reads each provider once, builds a new view model from those three
 * values and passes it through the members injector. The result is returned after injection.
 */
package app.so.city.viewmodels;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  /**
   * Runs on the freshly constructed view model, after its three constructor arguments are set.
   */
  private final MembersInjector<NotificationsViewModel> notificationsViewModelMembersInjector;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public NotificationsViewModel_Factory(
      MembersInjector<NotificationsViewModel> notificationsViewModelMembersInjector,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.notificationsViewModelMembersInjector = notificationsViewModelMembersInjector;
    this.retrofitProvider = retrofitProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // Retrofit is requested first, then SharedPreferences, then the disposable container, matching
    // the constructor's parameter order. A new view model is created on every call.
    return MembersInjectors.injectMembers(
        notificationsViewModelMembersInjector,
        new NotificationsViewModel(
            retrofitProvider.get(),
            sharedPreferencesProvider.get(),
            compositeDisposableProvider.get()));
  }

  /**
   * Only wraps the providers, so none of the three dependencies is built until get() is invoked.
   */
  public static Factory<NotificationsViewModel> create(
      MembersInjector<NotificationsViewModel> notificationsViewModelMembersInjector,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new NotificationsViewModel_Factory(
        notificationsViewModelMembersInjector,
        retrofitProvider,
        sharedPreferencesProvider,
        compositeDisposableProvider);
  }
}
