/*
 * Fills the writeAStoryViewModel, picasso, userDao and sharedPreferences fields of a
 * WriteAStoryActivity, taking one value from each of four providers. The providers are captured by
 * the constructor or create and are resolved only during injectMembers, which writes each value
 * straight into the matching field.
 */
package app.so.city.views.activities;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.UserDao;
import app.so.city.viewmodels.WriteAStoryViewModel;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WriteAStoryActivity_MembersInjector implements MembersInjector<WriteAStoryActivity> {
  private final Provider<WriteAStoryViewModel> writeAStoryViewModelProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Holds the four providers and calls none of them, so building the injector creates no view
   * model, Picasso instance or DAO.
   */
  public WriteAStoryActivity_MembersInjector(Provider<WriteAStoryViewModel> writeAStoryViewModelProvider,
      Provider<Picasso> picassoProvider, Provider<UserDao> userDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.writeAStoryViewModelProvider = writeAStoryViewModelProvider;
    this.picassoProvider = picassoProvider;
    this.userDaoProvider = userDaoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<WriteAStoryActivity> create(
      Provider<WriteAStoryViewModel> writeAStoryViewModelProvider,
      Provider<Picasso> picassoProvider, Provider<UserDao> userDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new WriteAStoryActivity_MembersInjector(writeAStoryViewModelProvider, picassoProvider, userDaoProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(WriteAStoryActivity instance) {
    // A null activity throws before any provider is invoked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Set in this order. A throwing provider leaves the fields after it unassigned while the
    // earlier ones remain set.
    instance.writeAStoryViewModel = writeAStoryViewModelProvider.get();
    instance.picasso = picassoProvider.get();
    instance.userDao = userDaoProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
