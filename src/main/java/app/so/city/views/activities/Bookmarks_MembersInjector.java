/*
 * Fills a Bookmarks activity's fields for showing saved items: two view models, Picasso, DAOs for
 * bookmark, like and publisher-feed data, SharedPreferences, and a DiffUtil callback for
 * UserBookmarksModel items. The eight providers are held from construction, and one injectMembers
 * call pulls one value from each and writes it straight into the activity. Call it only with a
 * live instance, since null is rejected before any provider runs.
 */
package app.so.city.views.activities;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.database.dao.IsBookmarkedDao;
import app.so.city.models.database.dao.IsLikedDao;
import app.so.city.models.database.dao.PublisherFeedModelDao;
import app.so.city.models.gson.bookmarks.UserBookmarksModel;
import app.so.city.viewmodels.PublisherViewModel;
import app.so.city.viewmodels.UserProfileViewModel;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Bookmarks_MembersInjector implements MembersInjector<Bookmarks> {
  /**
   * The Provider types cover profile and publisher state, so this activity depends on both the
   * publisher and user-profile view models.
   */
  private final Provider<PublisherViewModel> publisherViewModelProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<IsBookmarkedDao> isBookmarkedDaoProvider;

  private final Provider<IsLikedDao> isLikedDaoProvider;

  private final Provider<PublisherFeedModelDao> publisherFeedModelDaoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * A separate provider from the publisher view model; the two objects are obtained independently
   * on each injection.
   */
  private final Provider<UserProfileViewModel> userProfileViewModelProvider;

  /**
   * Bound to UserBookmarksModel, so the activity's diffCallback must compare items of that type.
   */
  private final Provider<DiffUtil.ItemCallback<UserBookmarksModel>> diffCallbackProvider;

  /**
   * Every parameter type is distinct, so an argument order mismatch is a compile error rather than
   * a wrong assignment.
   */
  public Bookmarks_MembersInjector(
      Provider<PublisherViewModel> publisherViewModelProvider,
      Provider<Picasso> picassoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider,
      Provider<IsLikedDao> isLikedDaoProvider,
      Provider<PublisherFeedModelDao> publisherFeedModelDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserProfileViewModel> userProfileViewModelProvider,
      Provider<DiffUtil.ItemCallback<UserBookmarksModel>> diffCallbackProvider) {
    this.publisherViewModelProvider = publisherViewModelProvider;
    this.picassoProvider = picassoProvider;
    this.isBookmarkedDaoProvider = isBookmarkedDaoProvider;
    this.isLikedDaoProvider = isLikedDaoProvider;
    this.publisherFeedModelDaoProvider = publisherFeedModelDaoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.userProfileViewModelProvider = userProfileViewModelProvider;
    this.diffCallbackProvider = diffCallbackProvider;
  }

  @Override
  public void injectMembers(Bookmarks instance) {
    // Rejects null before any provider is queried, so no dependency is built for a failed call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in declaration order; a provider that throws leaves the later fields unset.
    instance.publisherViewModel = publisherViewModelProvider.get();
    instance.picasso = picassoProvider.get();
    instance.isBookmarkedDao = isBookmarkedDaoProvider.get();
    instance.isLikedDao = isLikedDaoProvider.get();
    instance.publisherFeedModelDao = publisherFeedModelDaoProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.userProfileViewModel = userProfileViewModelProvider.get();
    instance.diffCallback = diffCallbackProvider.get();
  }

  /**
   * Mirrors the constructor; providers are only stored, and resolution waits for injectMembers.
   */
  public static MembersInjector<Bookmarks> create(
      Provider<PublisherViewModel> publisherViewModelProvider,
      Provider<Picasso> picassoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider,
      Provider<IsLikedDao> isLikedDaoProvider,
      Provider<PublisherFeedModelDao> publisherFeedModelDaoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserProfileViewModel> userProfileViewModelProvider,
      Provider<DiffUtil.ItemCallback<UserBookmarksModel>> diffCallbackProvider) {
    return new Bookmarks_MembersInjector(
        publisherViewModelProvider,
        picassoProvider,
        isBookmarkedDaoProvider,
        isLikedDaoProvider,
        publisherFeedModelDaoProvider,
        sharedPreferencesProvider,
        userProfileViewModelProvider,
        diffCallbackProvider);
  }
}
