/*
 * Supplies FollowFollowingViewModel instances to the Dagger graph. get() combines a repository, an
 * IsFollowingDao, a Retrofit client, SharedPreferences and a CompositeDisposable. The constructor
 * and create() only keep the providers. All the work happens in get(), which asks each provider
 * once, builds a new view model and passes it through the members injector. Every call produces a
 * separate view model instance. Whether those instances share the dao, client or preferences
 * depends on what each provider returns.
 */
package app.so.city.viewmodels;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.IsFollowingDao;
import app.so.city.repositories.FollowFollowingRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FollowFollowingViewModel_Factory implements Factory<FollowFollowingViewModel> {
  /**
   * Called with the already constructed view model, so it can rely on the constructor arguments
   * being set.
   */
  private final MembersInjector<FollowFollowingViewModel> followFollowingViewModelMembersInjector;

  private final Provider<FollowFollowingRepository> followFollowingRepositoryProvider;

  private final Provider<IsFollowingDao> isFollowingDaoProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public FollowFollowingViewModel_Factory(
      MembersInjector<FollowFollowingViewModel> followFollowingViewModelMembersInjector,
      Provider<FollowFollowingRepository> followFollowingRepositoryProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    // The providers are stored without a null check. A null provider therefore fails only when
    // get() first calls it, not at construction.
    this.followFollowingViewModelMembersInjector = followFollowingViewModelMembersInjector;
    this.followFollowingRepositoryProvider = followFollowingRepositoryProvider;
    this.isFollowingDaoProvider = isFollowingDaoProvider;
    this.retrofitProvider = retrofitProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public FollowFollowingViewModel get() {
    // Arguments are evaluated left to right. The repository comes first, then the dao ahead of the
    // Retrofit client, matching the FollowFollowingViewModel constructor's parameter order.
    // SearchViewModel's factory passes the same two types in the opposite order.
    return MembersInjectors.injectMembers(
        followFollowingViewModelMembersInjector,
        new FollowFollowingViewModel(
            followFollowingRepositoryProvider.get(),
            isFollowingDaoProvider.get(),
            retrofitProvider.get(),
            sharedPreferencesProvider.get(),
            compositeDisposableProvider.get()));
  }

  /**
   * Equivalent to the public constructor, with the same argument order and nothing resolved yet.
   */
  public static Factory<FollowFollowingViewModel> create(
      MembersInjector<FollowFollowingViewModel> followFollowingViewModelMembersInjector,
      Provider<FollowFollowingRepository> followFollowingRepositoryProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new FollowFollowingViewModel_Factory(
        followFollowingViewModelMembersInjector,
        followFollowingRepositoryProvider,
        isFollowingDaoProvider,
        retrofitProvider,
        sharedPreferencesProvider,
        compositeDisposableProvider);
  }
}
