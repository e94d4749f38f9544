/*
 * Supplies a LoginRepository made from a UserDao, a Retrofit and a SharedPreferences.Editor. get()
 * resolves these three providers in order, hands them to RepositoryModule.provideLoginRepository()
 * and throws NullPointerException on a null result; it keeps nothing between calls.
 */
package dagger;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.UserDao;
import app.so.city.repositories.LoginRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvideLoginRepositoryFactory implements Factory<LoginRepository> {
  private final RepositoryModule module;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Only an Editor is injected here, not SharedPreferences itself, so the module method receives
   * just the Editor.
   */
  private final Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider;

  public RepositoryModule_ProvideLoginRepositoryFactory(RepositoryModule module,
      Provider<UserDao> userDaoProvider, Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider) {
    this.module = module;
    this.userDaoProvider = userDaoProvider;
    this.retrofitProvider = retrofitProvider;
    this.sharedPreferencesEditorProvider = sharedPreferencesEditorProvider;
  }

  @Override
  public LoginRepository get() {
    // All three providers are queried on each call, before the module method runs.
    LoginRepository repository = module.provideLoginRepository(userDaoProvider.get(), retrofitProvider.get(), sharedPreferencesEditorProvider.get());
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }

  public static Factory<LoginRepository> create(RepositoryModule module,
      Provider<UserDao> userDaoProvider, Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider) {
    // create() simply forwards to the constructor with the same argument order.
    return new RepositoryModule_ProvideLoginRepositoryFactory(module, userDaoProvider, retrofitProvider, sharedPreferencesEditorProvider);
  }
}
