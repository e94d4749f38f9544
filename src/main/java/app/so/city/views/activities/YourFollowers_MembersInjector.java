/*
 * Fills the dependency fields of a YourFollowers instance: a follow/following view model, shared
 * preferences, Picasso, a following DAO and a RecyclerView diff callback for
 * FollowFollowingListObject items. Each field is filled from its own provider, under Dagger's
 * MembersInjector contract. The providers are stored at construction and each is resolved once per
 * injectMembers call, which assigns the value straight into the matching field of the target.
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

public final class YourFollowers_MembersInjector implements MembersInjector<YourFollowers> {
  private final Provider<FollowFollowingViewModel> followFollowingViewModelProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Picasso> piccasoProvider;

  private final Provider<IsFollowingDao> isFollowingDaoProvider;

  private final Provider<DiffUtil.ItemCallback<FollowFollowingListObject>> diffCallbackProvider;

  /**
   * Takes the same five provider types as PublishersYouFollow_MembersInjector, but with Picasso
   * ahead of IsFollowingDao. Since every type differs, mixing up the order fails to compile rather
   * than misfilling a field.
   */
  public YourFollowers_MembersInjector(
      Provider<FollowFollowingViewModel> followFollowingViewModelProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Picasso> piccasoProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider,
      Provider<DiffUtil.ItemCallback<FollowFollowingListObject>> diffCallbackProvider) {
    this.followFollowingViewModelProvider = followFollowingViewModelProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.piccasoProvider = piccasoProvider;
    this.isFollowingDaoProvider = isFollowingDaoProvider;
    this.diffCallbackProvider = diffCallbackProvider;
  }

  /**
   * Returns a new injector wrapping the given providers, in the same parameter order as the
   * constructor.
   */
  public static MembersInjector<YourFollowers> create(
      Provider<FollowFollowingViewModel> followFollowingViewModelProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Picasso> piccasoProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider,
      Provider<DiffUtil.ItemCallback<FollowFollowingListObject>> diffCallbackProvider) {
    return new YourFollowers_MembersInjector(followFollowingViewModelProvider, sharedPreferencesProvider, piccasoProvider, isFollowingDaoProvider, diffCallbackProvider);
  }

  @Override
  public void injectMembers(YourFollowers instance) {
    // Refuses a null target before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this order. If a provider throws, the earlier fields keep their values
    // and the later ones stay unassigned.
    instance.followFollowingViewModel = followFollowingViewModelProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.piccaso = piccasoProvider.get();
    instance.isFollowingDao = isFollowingDaoProvider.get();
    instance.diffCallback = diffCallbackProvider.get();
  }
}
