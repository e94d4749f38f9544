/*
 * Fills five fields of a SearchPeopleFragment: an image loader, a search view model, preferences,
 * following-state data access and a diff callback for FollowFollowingListObject items. create only
 * stores the providers. injectMembers rejects a null fragment, then resolves each provider in
 * order and assigns the results directly.
 */
package app.so.city.views.fragments.search;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.database.dao.IsFollowingDao;
import app.so.city.models.gson.followfollowing.FollowFollowingListObject;
import app.so.city.viewmodels.SearchViewModel;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchPeopleFragment_MembersInjector implements MembersInjector<SearchPeopleFragment> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<SearchViewModel> searchViewModelProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<IsFollowingDao> isFollowingDaoProvider;

  private final Provider<DiffUtil.ItemCallback<FollowFollowingListObject>> diffCallbackProvider;

  /**
   * Stores the providers without resolving them; a null provider is accepted and only fails once
   * injectMembers calls it.
   */
  public SearchPeopleFragment_MembersInjector(Provider<Picasso> picassoProvider,
      Provider<SearchViewModel> searchViewModelProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider,
      Provider<DiffUtil.ItemCallback<FollowFollowingListObject>> diffCallbackProvider) {
    this.picassoProvider = picassoProvider;
    this.searchViewModelProvider = searchViewModelProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.isFollowingDaoProvider = isFollowingDaoProvider;
    this.diffCallbackProvider = diffCallbackProvider;
  }

  public static MembersInjector<SearchPeopleFragment> create(Provider<Picasso> picassoProvider,
      Provider<SearchViewModel> searchViewModelProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider,
      Provider<DiffUtil.ItemCallback<FollowFollowingListObject>> diffCallbackProvider) {
    return new SearchPeopleFragment_MembersInjector(picassoProvider, searchViewModelProvider, sharedPreferencesProvider, isFollowingDaoProvider, diffCallbackProvider);
  }

  @Override
  public void injectMembers(SearchPeopleFragment instance) {
    // Checked before any provider is called, so a null fragment triggers no lookups.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment order is fixed; if one get throws, the fields before it are already set and the
    // rest stay as they were.
    instance.picasso = picassoProvider.get();
    instance.searchViewModel = searchViewModelProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.isFollowingDao = isFollowingDaoProvider.get();
    // Repeating injection on one fragment calls each provider again and overwrites the fields.
    instance.diffCallback = diffCallbackProvider.get();
  }
}
