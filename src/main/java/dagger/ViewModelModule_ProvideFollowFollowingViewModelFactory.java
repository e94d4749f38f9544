/*
 * Builds a FollowFollowingViewModel from a FollowFollowingRepository, an IsFollowingDao, a
 * Retrofit instance, SharedPreferences and a CompositeDisposable. get() pulls one value from each
 * provider, left to right, passes them to ViewModelModule.provideFollowFollowingViewModel, and
 * turns a null return into a NullPointerException. The IsFollowingDao provider has the type that
 * StorageModule_ProvideIsFollowingDaoFactory produces. When that factory is the binding, each view
 * model request also resolves a SoDatabase through it.
 */
package dagger;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.IsFollowingDao;
import app.so.city.repositories.FollowFollowingRepository;
import app.so.city.viewmodels.FollowFollowingViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ViewModelModule_ProvideFollowFollowingViewModelFactory implements Factory<FollowFollowingViewModel> {
  private final ViewModelModule module;

  private final Provider<FollowFollowingRepository> followFollowingRepositoryProvider;

  /**
   * This is the only DAO dependency here, so whatever produces it is queried once per get(),
   * alongside the other four providers.
   */
  private final Provider<IsFollowingDao> isFollowingDaoProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Requested fresh on every get(), so sharing a CompositeDisposable across view models depends on
   * this provider's binding.
   */
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public ViewModelModule_ProvideFollowFollowingViewModelFactory(ViewModelModule module,
      Provider<FollowFollowingRepository> followFollowingRepositoryProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider, Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.module = module;
    this.followFollowingRepositoryProvider = followFollowingRepositoryProvider;
    this.isFollowingDaoProvider = isFollowingDaoProvider;
    this.retrofitProvider = retrofitProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public FollowFollowingViewModel get() {
    // Five provider lookups happen on each call, and this class does no memoization. A single view
    // model request therefore costs whatever those five bindings cost, and the argument order must
    // match the module method's parameter list.
    return Preconditions.checkNotNull(module.provideFollowFollowingViewModel(followFollowingRepositoryProvider.get(), isFollowingDaoProvider.get(), retrofitProvider.get(), sharedPreferencesProvider.get(), compositeDisposableProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point mirroring the constructor's parameter order. The module comes first and is
   * passed as an instance rather than a Provider because its method is called directly.
   */
  public static Factory<FollowFollowingViewModel> create(
      ViewModelModule module,
      Provider<FollowFollowingRepository> followFollowingRepositoryProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider, Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new ViewModelModule_ProvideFollowFollowingViewModelFactory(module, followFollowingRepositoryProvider, isFollowingDaoProvider, retrofitProvider, sharedPreferencesProvider, compositeDisposableProvider);
  }
}
