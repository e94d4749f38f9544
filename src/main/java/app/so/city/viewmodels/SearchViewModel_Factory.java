/*
 * Supplies SearchViewModel instances to the Dagger graph. get() obtains a SearchFeedRepository, a
 * Retrofit client, an IsFollowingDao and a CompositeDisposable from the providers and constructs
 * the view model. It then runs the members injector on that object and returns it. Every call
 * creates a new view model, and no dependency is requested before the first get().
 */
package app.so.city.viewmodels;

import app.so.city.models.database.dao.IsFollowingDao;
import app.so.city.repositories.SearchFeedRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  /**
   * Invoked only once constructor injection has finished for the new instance.
   */
  private final MembersInjector<SearchViewModel> searchViewModelMembersInjector;

  private final Provider<SearchFeedRepository> searchFeedRepositoryProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<IsFollowingDao> isFollowingDaoProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  /**
   * Parameters are stored without checks, so a null provider fails only when get() calls it.
   */
  public SearchViewModel_Factory(
      MembersInjector<SearchViewModel> searchViewModelMembersInjector,
      Provider<SearchFeedRepository> searchFeedRepositoryProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.searchViewModelMembersInjector = searchViewModelMembersInjector;
    this.searchFeedRepositoryProvider = searchFeedRepositoryProvider;
    this.retrofitProvider = retrofitProvider;
    this.isFollowingDaoProvider = isFollowingDaoProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public SearchViewModel get() {
    // Arguments are evaluated left to right, with the Retrofit client requested before the dao.
    // This matches the SearchViewModel constructor, whereas FollowFollowingViewModel's factory
    // asks for the dao first.
    return MembersInjectors.injectMembers(
        searchViewModelMembersInjector,
        new SearchViewModel(
            searchFeedRepositoryProvider.get(),
            retrofitProvider.get(),
            isFollowingDaoProvider.get(),
            compositeDisposableProvider.get()));
  }

  /**
   * Equivalent to the constructor, keeping the same parameter order.
   */
  public static Factory<SearchViewModel> create(
      MembersInjector<SearchViewModel> searchViewModelMembersInjector,
      Provider<SearchFeedRepository> searchFeedRepositoryProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new SearchViewModel_Factory(
        searchViewModelMembersInjector,
        searchFeedRepositoryProvider,
        retrofitProvider,
        isFollowingDaoProvider,
        compositeDisposableProvider);
  }
}
