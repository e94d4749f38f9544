/*
 * Supplies a WriteAStoryRepository built from a Retrofit instance and SharedPreferences. Both are
 * fetched from their providers at the moment get is called and passed to
 * RepositoryModule.provideWriteAStoryRepository.
 */
package dagger;

import android.content.SharedPreferences;

import app.so.city.repositories.WriteAStoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvideWriteAStoryRepositoryFactory implements Factory<WriteAStoryRepository> {
  private final RepositoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RepositoryModule_ProvideWriteAStoryRepositoryFactory(RepositoryModule module,
      Provider<Retrofit> retrofitProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Static factory equivalent to calling the constructor with the same three arguments.
   */
  public static Factory<WriteAStoryRepository> create(RepositoryModule module,
      Provider<Retrofit> retrofitProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RepositoryModule_ProvideWriteAStoryRepositoryFactory(module, retrofitProvider, sharedPreferencesProvider);
  }

  @Override
  public WriteAStoryRepository get() {
    // Each call pulls fresh values from both providers and invokes the module method again;
    // nothing is cached here.
    WriteAStoryRepository provideWriteAStoryRepository = module.provideWriteAStoryRepository(retrofitProvider.get(), sharedPreferencesProvider.get());
    // A null repository from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(provideWriteAStoryRepository, "Cannot return null from a non-@Nullable @Provides method");
  }
}
