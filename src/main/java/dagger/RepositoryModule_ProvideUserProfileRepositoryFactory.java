/*
 * Supplies a UserProfileRepository on each get call. It reads a user DAO, Retrofit,
 * SharedPreferences and a SharedPreferences.Editor from their providers, passes them to
 * RepositoryModule.provideUserProfileRepository and rejects a null result.
 */
package dagger;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.UserDao;
import app.so.city.repositories.UserProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvideUserProfileRepositoryFactory implements Factory<UserProfileRepository> {
  private final RepositoryModule module;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * The editor comes from its own provider, separate from the SharedPreferences one, so the two
   * values are obtained independently.
   */
  private final Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider;

  public RepositoryModule_ProvideUserProfileRepositoryFactory(RepositoryModule module,
      Provider<UserDao> userDaoProvider, Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider) {
    this.module = module;
    this.userDaoProvider = userDaoProvider;
    this.retrofitProvider = retrofitProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.sharedPreferencesEditorProvider = sharedPreferencesEditorProvider;
  }

  /**
   * Static counterpart of the constructor; it forwards the module and the same four providers in
   * unchanged order.
   */
  public static Factory<UserProfileRepository> create(RepositoryModule module,
      Provider<UserDao> userDaoProvider, Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider) {
    return new RepositoryModule_ProvideUserProfileRepositoryFactory(module, userDaoProvider, retrofitProvider, sharedPreferencesProvider, sharedPreferencesEditorProvider);
  }

  @Override
  public UserProfileRepository get() {
    // Arguments are read left to right: user DAO first, then Retrofit, preferences and editor,
    // matching the module method's parameter order.
    UserProfileRepository provideUserProfileRepository = module.provideUserProfileRepository(userDaoProvider.get(), retrofitProvider.get(), sharedPreferencesProvider.get(), sharedPreferencesEditorProvider.get());
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(provideUserProfileRepository, "Cannot return null from a non-@Nullable @Provides method");
  }
}
