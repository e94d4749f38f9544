/*
 * Fills seven fields of a ListingSearchFragment, including listing, liked and bookmarked data
 * access, a search view model, preferences, an image loader and a diff callback for ListingData
 * items. create and the constructor only keep the providers. injectMembers checks the fragment for
 * null, then resolves each provider and writes the result into the field of the same role.
 */
package app.so.city.views.fragments.search;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.database.dao.IsBookmarkedDao;
import app.so.city.models.database.dao.IsLikedDao;
import app.so.city.models.database.dao.ListingDao;
import app.so.city.models.gson.ListingData;
import app.so.city.viewmodels.SearchViewModel;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Its only state is one final provider per target field. The fragment's fields must remain
 * non-private and in this package for the direct assignments to compile.
 */
public final class ListingSearchFragment_MembersInjector implements MembersInjector<ListingSearchFragment> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<SearchViewModel> searchViewModelProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ListingDao> listingDaoProvider;

  private final Provider<IsBookmarkedDao> isBookmarkedDaoProvider;

  private final Provider<IsLikedDao> isLikedDaoProvider;

  private final Provider<DiffUtil.ItemCallback<ListingData>> diffCallbackProvider;

  /**
   * No provider is called here; a null one is stored and only fails once injectMembers calls get
   * on it.
   */
  public ListingSearchFragment_MembersInjector(Provider<Picasso> picassoProvider,
      Provider<SearchViewModel> searchViewModelProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<ListingDao> listingDaoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider, Provider<IsLikedDao> isLikedDaoProvider,
      Provider<DiffUtil.ItemCallback<ListingData>> diffCallbackProvider) {
    this.picassoProvider = picassoProvider;
    this.searchViewModelProvider = searchViewModelProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.listingDaoProvider = listingDaoProvider;
    this.isBookmarkedDaoProvider = isBookmarkedDaoProvider;
    this.isLikedDaoProvider = isLikedDaoProvider;
    this.diffCallbackProvider = diffCallbackProvider;
  }

  /**
   * Parameters mirror the constructor's order; their types all differ, so a swapped argument is a
   * compile error rather than a silent mix-up.
   */
  public static MembersInjector<ListingSearchFragment> create(
      Provider<Picasso> picassoProvider, Provider<SearchViewModel> searchViewModelProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<ListingDao> listingDaoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider, Provider<IsLikedDao> isLikedDaoProvider,
      Provider<DiffUtil.ItemCallback<ListingData>> diffCallbackProvider) {
    return new ListingSearchFragment_MembersInjector(picassoProvider, searchViewModelProvider, sharedPreferencesProvider, listingDaoProvider, isBookmarkedDaoProvider, isLikedDaoProvider, diffCallbackProvider);
  }

  @Override
  public void injectMembers(ListingSearchFragment instance) {
    // Throws before any provider is touched, so a null fragment causes no lookups.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this fixed order; a failing get leaves earlier fields assigned and later
    // ones unchanged.
    instance.picasso = picassoProvider.get();
    instance.searchViewModel = searchViewModelProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.listingDao = listingDaoProvider.get();
    instance.isBookmarkedDao = isBookmarkedDaoProvider.get();
    instance.isLikedDao = isLikedDaoProvider.get();
    // Injecting the same fragment twice calls every provider again and replaces each field with
    // the newer result.
    instance.diffCallback = diffCallbackProvider.get();
  }
}
