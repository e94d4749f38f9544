/*
 * Prepares an EditUserProfile activity by filling its user-profile view model, Picasso, UserDao
 * and SharedPreferences fields. It pulls one value from each of four stored providers per
 * injectMembers call. The activity fields must be accessible from this package because they are
 * assigned directly.
 */
package app.so.city.views.activities;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.UserDao;
import app.so.city.viewmodels.UserProfileViewModel;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditUserProfile_MembersInjector implements MembersInjector<EditUserProfile> {
  private final Provider<UserProfileViewModel> userProfileViewModelProvider;

  private final Provider<Picasso> picassoProvider;

  /**
   * A DAO is injected next to the view model, so this activity can reach stored user data both
   * directly and through the view model.
   */
  private final Provider<UserDao> userDaoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public EditUserProfile_MembersInjector(
      Provider<UserProfileViewModel> userProfileViewModelProvider,
      Provider<Picasso> picassoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.userProfileViewModelProvider = userProfileViewModelProvider;
    this.picassoProvider = picassoProvider;
    this.userDaoProvider = userDaoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public void injectMembers(EditUserProfile instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order; if a provider throws, the fields after it stay at their
    // previous values.
    instance.userProfileViewModel = userProfileViewModelProvider.get();
    instance.picasso = picassoProvider.get();
    instance.userDao = userDaoProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  /**
   * Static entry point matching the constructor's parameter order; no provider is invoked here.
   */
  public static MembersInjector<EditUserProfile> create(
      Provider<UserProfileViewModel> userProfileViewModelProvider,
      Provider<Picasso> picassoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new EditUserProfile_MembersInjector(
        userProfileViewModelProvider, picassoProvider, userDaoProvider, sharedPreferencesProvider);
  }
}
