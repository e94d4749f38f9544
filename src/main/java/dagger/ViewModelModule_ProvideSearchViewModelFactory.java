/*
 * Supplies SearchViewModel instances by delegating to ViewModelModule.provideSearchViewModel.
 * Alongside a search-feed repository, Retrofit and a CompositeDisposable, it passes an
 * IsFollowingDao from the database models package. The constructor stores the providers, get()
 * resolves them and calls the module, and create wraps the constructor.
 */
package dagger;

import app.so.city.models.database.dao.IsFollowingDao;
import app.so.city.repositories.SearchFeedRepository;
import app.so.city.viewmodels.SearchViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ViewModelModule_ProvideSearchViewModelFactory implements Factory<SearchViewModel> {
  private final ViewModelModule module;

  private final Provider<SearchFeedRepository> searchFeedRepositoryProvider;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Provider of the DAO, resolved on each get() like the others.
   */
  private final Provider<IsFollowingDao> isFollowingDaoProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public ViewModelModule_ProvideSearchViewModelFactory(ViewModelModule module,
      Provider<SearchFeedRepository> searchFeedRepositoryProvider,
      Provider<Retrofit> retrofitProvider, Provider<IsFollowingDao> isFollowingDaoProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.module = module;
    this.searchFeedRepositoryProvider = searchFeedRepositoryProvider;
    this.retrofitProvider = retrofitProvider;
    this.isFollowingDaoProvider = isFollowingDaoProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public SearchViewModel get() {
    // Arguments go in the order repository, Retrofit, DAO, disposable, matching the module method.
    // A null return throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSearchViewModel(searchFeedRepositoryProvider.get(), retrofitProvider.get(), isFollowingDaoProvider.get(), compositeDisposableProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut with the constructor's parameter list.
   */
  public static Factory<SearchViewModel> create(ViewModelModule module,
      Provider<SearchFeedRepository> searchFeedRepositoryProvider,
      Provider<Retrofit> retrofitProvider, Provider<IsFollowingDao> isFollowingDaoProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new ViewModelModule_ProvideSearchViewModelFactory(module, searchFeedRepositoryProvider, retrofitProvider, isFollowingDaoProvider, compositeDisposableProvider);
  }
}
