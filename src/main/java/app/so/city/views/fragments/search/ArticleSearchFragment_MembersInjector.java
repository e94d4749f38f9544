/*
 * Fills six fields of an ArticleSearchFragment, among them an image loader, liked and bookmarked
 * data access, a search view model, preferences and a diff callback for SearchFeedModel items. The
 * static create only stores the providers. injectMembers rejects a null fragment, then calls each
 * provider's get in turn and assigns the result directly to the matching field.
 */
package app.so.city.views.fragments.search;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.database.dao.IsBookmarkedDao;
import app.so.city.models.database.dao.IsLikedDao;
import app.so.city.models.gson.search.article.SearchFeedModel;
import app.so.city.viewmodels.SearchViewModel;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleSearchFragment_MembersInjector implements MembersInjector<ArticleSearchFragment> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<IsBookmarkedDao> isBookmarkedDaoProvider;

  private final Provider<IsLikedDao> isLikedDaoProvider;

  private final Provider<SearchViewModel> searchViewModelProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<DiffUtil.ItemCallback<SearchFeedModel>> diffCallbackProvider;

  /**
   * Keeps the providers unresolved; a null provider is stored as given and only fails when
   * injectMembers reaches it.
   */
  public ArticleSearchFragment_MembersInjector(Provider<Picasso> picassoProvider,
      Provider<IsBookmarkedDao> isBookmarkedDaoProvider, Provider<IsLikedDao> isLikedDaoProvider,
      Provider<SearchViewModel> searchViewModelProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DiffUtil.ItemCallback<SearchFeedModel>> diffCallbackProvider) {
    this.picassoProvider = picassoProvider;
    this.isBookmarkedDaoProvider = isBookmarkedDaoProvider;
    this.isLikedDaoProvider = isLikedDaoProvider;
    this.searchViewModelProvider = searchViewModelProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.diffCallbackProvider = diffCallbackProvider;
  }

  public static MembersInjector<ArticleSearchFragment> create(
      Provider<Picasso> picassoProvider, Provider<IsBookmarkedDao> isBookmarkedDaoProvider,
      Provider<IsLikedDao> isLikedDaoProvider, Provider<SearchViewModel> searchViewModelProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DiffUtil.ItemCallback<SearchFeedModel>> diffCallbackProvider) {
    return new ArticleSearchFragment_MembersInjector(picassoProvider, isBookmarkedDaoProvider, isLikedDaoProvider, searchViewModelProvider, sharedPreferencesProvider, diffCallbackProvider);
  }

  @Override
  public void injectMembers(ArticleSearchFragment instance) {
    // The null check runs first, so no provider is called for a null fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments follow field order, so an exception from one get leaves earlier fields set and
    // later ones untouched.
    instance.picasso = picassoProvider.get();
    instance.isBookmarkedDao = isBookmarkedDaoProvider.get();
    instance.isLikedDao = isLikedDaoProvider.get();
    instance.searchViewModel = searchViewModelProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    // The callback's type argument must stay SearchFeedModel to match the fragment's field, or
    // this assignment stops compiling.
    instance.diffCallback = diffCallbackProvider.get();
  }
}
