/*
 * Creates an InterestsRepository from four inputs: a UserDao, a Retrofit, SharedPreferences and a
 * SharedPreferences.Editor. Construction only stores the module and providers. get() resolves the
 * four providers in that order, passes them to RepositoryModule.provideInterestsRepository() and
 * rejects a null result. Each call repeats the lookups and the module call.
 */
package dagger;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.UserDao;
import app.so.city.repositories.InterestsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvideInterestsRepositoryFactory implements Factory<InterestsRepository> {
  private final RepositoryModule module;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * This provider is kept separate from sharedPreferencesProvider, so the Editor handed to the
   * module comes from its own binding and is not derived here from the SharedPreferences instance.
   */
  private final Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider;

  public RepositoryModule_ProvideInterestsRepositoryFactory(RepositoryModule module,
      Provider<UserDao> userDaoProvider, Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider) {
    this.module = module;
    this.userDaoProvider = userDaoProvider;
    this.retrofitProvider = retrofitProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.sharedPreferencesEditorProvider = sharedPreferencesEditorProvider;
  }

  @Override
  public InterestsRepository get() {
    // Java evaluates these arguments left to right, so the UserDao is requested first and the
    // Editor last; an exception from any provider stops the later lookups.
    InterestsRepository repository = module.provideInterestsRepository(userDaoProvider.get(), retrofitProvider.get(), sharedPreferencesProvider.get(), sharedPreferencesEditorProvider.get());
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }

  public static Factory<InterestsRepository> create(RepositoryModule module,
      Provider<UserDao> userDaoProvider, Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider) {

    return new RepositoryModule_ProvideInterestsRepositoryFactory(module, userDaoProvider, retrofitProvider, sharedPreferencesProvider, sharedPreferencesEditorProvider);
  }
}
