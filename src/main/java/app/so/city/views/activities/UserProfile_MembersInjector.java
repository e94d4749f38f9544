/*
 * Fills eight fields of a UserProfile under Dagger's MembersInjector contract. These are a
 * preferences editor and the preferences themselves, two view models, Picasso, and the user,
 * logout and publisher DAOs. Each field has its own provider. The providers are captured at
 * construction and each is called exactly once per injectMembers call, writing directly into the
 * matching non-private field of the target.
 */
package app.so.city.views.activities;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.LogoutDao;
import app.so.city.models.database.dao.PublisherDao;
import app.so.city.models.database.dao.UserDao;
import app.so.city.viewmodels.PublisherViewModel;
import app.so.city.viewmodels.UserProfileViewModel;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfile_MembersInjector implements MembersInjector<UserProfile> {
  private final Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UserProfileViewModel> userProfileViewModelProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<LogoutDao> logoutDaoProvider;

  private final Provider<PublisherDao> publisherDaoProvider;

  private final Provider<PublisherViewModel> publisherViewModelProvider;

  /**
   * Stores all eight providers without resolving any. Every parameter type differs, so an argument
   * placed in the wrong position is a compile error rather than a misrouted dependency.
   */
  public UserProfile_MembersInjector(Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserProfileViewModel> userProfileViewModelProvider, Provider<Picasso> picassoProvider,
      Provider<UserDao> userDaoProvider, Provider<LogoutDao> logoutDaoProvider,
      Provider<PublisherDao> publisherDaoProvider,
      Provider<PublisherViewModel> publisherViewModelProvider) {
    this.sharedPreferencesEditorProvider = sharedPreferencesEditorProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.userProfileViewModelProvider = userProfileViewModelProvider;
    this.picassoProvider = picassoProvider;
    this.userDaoProvider = userDaoProvider;
    this.logoutDaoProvider = logoutDaoProvider;
    this.publisherDaoProvider = publisherDaoProvider;
    this.publisherViewModelProvider = publisherViewModelProvider;
  }

  /**
   * Static factory returning a new injector. It is interchangeable with the constructor and takes
   * parameters in the same order.
   */
  public static MembersInjector<UserProfile> create(
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserProfileViewModel> userProfileViewModelProvider, Provider<Picasso> picassoProvider,
      Provider<UserDao> userDaoProvider, Provider<LogoutDao> logoutDaoProvider,
      Provider<PublisherDao> publisherDaoProvider,
      Provider<PublisherViewModel> publisherViewModelProvider) {
    return new UserProfile_MembersInjector(sharedPreferencesEditorProvider, sharedPreferencesProvider, userProfileViewModelProvider, picassoProvider, userDaoProvider, logoutDaoProvider, publisherDaoProvider, publisherViewModelProvider);
  }

  @Override
  public void injectMembers(UserProfile instance) {
    // A null profile is rejected before any of the eight providers is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Injection runs in this order, starting with the editor. If any provider throws, the fields
    // already assigned keep their values and the rest remain unset on the target.
    instance.sharedPreferencesEditor = sharedPreferencesEditorProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.userProfileViewModel = userProfileViewModelProvider.get();
    instance.picasso = picassoProvider.get();
    instance.userDao = userDaoProvider.get();
    instance.logoutDao = logoutDaoProvider.get();
    instance.publisherDao = publisherDaoProvider.get();
    instance.publisherViewModel = publisherViewModelProvider.get();
  }
}
