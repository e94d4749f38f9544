/*
 * Produces WriteAStoryRepository objects that need only a Retrofit client and shared preferences,
 * both taken from providers at the moment get is called.
 */
package app.so.city.repositories;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class WriteAStoryRepository_Factory implements Factory<WriteAStoryRepository> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public WriteAStoryRepository_Factory(Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.retrofitProvider = retrofitProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public WriteAStoryRepository get() {
    // Retrofit is resolved before shared preferences, and every call builds a separate repository.
    return new WriteAStoryRepository(retrofitProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * Static form of the constructor, returning the Factory interface.
   */
  public static Factory<WriteAStoryRepository> create(Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new WriteAStoryRepository_Factory(retrofitProvider, sharedPreferencesProvider);
  }
}
