/*
 * Fills seven fields of a TopSearchFragment, among them liked, bookmarked and following data
 * access, a search view model, preferences, an image loader and a CompositeDisposable. create only
 * stores the providers. injectMembers rejects a null fragment, then calls each provider's get in
 * field order and writes the results straight into the fragment.
 */
package app.so.city.views.fragments.search;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.IsBookmarkedDao;
import app.so.city.models.database.dao.IsFollowingDao;
import app.so.city.models.database.dao.IsLikedDao;
import app.so.city.viewmodels.SearchViewModel;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Holds nothing but one final provider per target field; the fragment's fields must stay
 * non-private and in this package for the assignments to compile.
 */
public final class TopSearchFragment_MembersInjector implements MembersInjector<TopSearchFragment> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<IsBookmarkedDao> isBookmarkedDaoProvider;

  private final Provider<IsLikedDao> isLikedDaoProvider;

  private final Provider<SearchViewModel> searchViewModelProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<IsFollowingDao> isFollowingDaoProvider;

  /**
   * Supplies the fragment's disposable container; whether each injection gets a new container or a
   * shared one depends on how the provider was bound, not on this class.
   */
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  /**
   * Only keeps the providers; a null one is stored and fails later, when injectMembers calls get
   * on it.
   */
  public TopSearchFragment_MembersInjector(Provider<Picasso> picassoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider, Provider<IsLikedDao> isLikedDaoProvider,
      Provider<SearchViewModel> searchViewModelProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.picassoProvider = picassoProvider;
    this.isBookmarkedDaoProvider = isBookmarkedDaoProvider;
    this.isLikedDaoProvider = isLikedDaoProvider;
    this.searchViewModelProvider = searchViewModelProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.isFollowingDaoProvider = isFollowingDaoProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * Same parameter order as the constructor; the types are pairwise distinct, so a swapped
   * argument does not compile.
   */
  public static MembersInjector<TopSearchFragment> create(Provider<Picasso> picassoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider, Provider<IsLikedDao> isLikedDaoProvider,
      Provider<SearchViewModel> searchViewModelProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new TopSearchFragment_MembersInjector(picassoProvider, isBookmarkedDaoProvider, isLikedDaoProvider, searchViewModelProvider, sharedPreferencesProvider, isFollowingDaoProvider, compositeDisposableProvider);
  }

  @Override
  public void injectMembers(TopSearchFragment instance) {
    // Runs before any provider is called, so a null fragment triggers no lookups.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order; an exception from one get leaves earlier fields assigned and
    // later ones untouched.
    instance.picasso = picassoProvider.get();
    instance.isBookmarkedDao = isBookmarkedDaoProvider.get();
    instance.isLikedDao = isLikedDaoProvider.get();
    instance.searchViewModel = searchViewModelProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.isFollowingDao = isFollowingDaoProvider.get();
    // A second injection on the same fragment calls every provider again, so the disposable field
    // is replaced by whatever the provider returns then.
    instance.compositeDisposable = compositeDisposableProvider.get();
  }
}
