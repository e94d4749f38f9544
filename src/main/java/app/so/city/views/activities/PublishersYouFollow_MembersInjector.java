/*
 * Fills the dependency fields of a PublishersYouFollow instance from five javax.inject providers,
 * under Dagger's MembersInjector contract. The constructor or the static create factory only
 * captures the providers. Nothing is resolved until injectMembers runs, which takes one value from
 * each provider and writes it straight into the matching field. Because the fields are assigned
 * directly, they must stay non-private on PublishersYouFollow, which sits in the same package.
 */
package app.so.city.views.activities;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.database.dao.IsFollowingDao;
import app.so.city.models.gson.followfollowing.FollowFollowingListObject;
import app.so.city.viewmodels.FollowFollowingViewModel;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublishersYouFollow_MembersInjector implements MembersInjector<PublishersYouFollow> {
  private final Provider<FollowFollowingViewModel> followFollowingViewModelProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<IsFollowingDao> isFollowingDaoProvider;

  private final Provider<Picasso> piccasoProvider;

  private final Provider<DiffUtil.ItemCallback<FollowFollowingListObject>> diffCallbackProvider;

  /**
   * Stores the providers without calling get(), so no dependency is built at construction time. A
   * null provider is not rejected here and would only surface as a NullPointerException once
   * injectMembers calls it.
   */
  public PublishersYouFollow_MembersInjector(
      Provider<FollowFollowingViewModel> followFollowingViewModelProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider, Provider<Picasso> piccasoProvider,
      Provider<DiffUtil.ItemCallback<FollowFollowingListObject>> diffCallbackProvider) {
    this.followFollowingViewModelProvider = followFollowingViewModelProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.isFollowingDaoProvider = isFollowingDaoProvider;
    this.piccasoProvider = piccasoProvider;
    this.diffCallbackProvider = diffCallbackProvider;
  }

  public static MembersInjector<PublishersYouFollow> create(
      Provider<FollowFollowingViewModel> followFollowingViewModelProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider, Provider<Picasso> piccasoProvider,
      Provider<DiffUtil.ItemCallback<FollowFollowingListObject>> diffCallbackProvider) {
    return new PublishersYouFollow_MembersInjector(followFollowingViewModelProvider, sharedPreferencesProvider, isFollowingDaoProvider, piccasoProvider, diffCallbackProvider);
  }

  @Override
  public void injectMembers(PublishersYouFollow instance) {
    // A null target fails fast, before any provider is asked for a value, so no dependency is
    // created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this order. If a provider throws partway, the fields above it keep
    // their new values and the ones below stay unassigned.
    instance.followFollowingViewModel = followFollowingViewModelProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.isFollowingDao = isFollowingDaoProvider.get();
    instance.piccaso = piccasoProvider.get();
    instance.diffCallback = diffCallbackProvider.get();
  }
}
