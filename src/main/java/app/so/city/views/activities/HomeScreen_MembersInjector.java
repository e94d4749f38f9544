/*
 * Fills the dependency fields of a HomeScreen activity from eleven Dagger providers held by this
 * injector. The providers are captured once, through the constructor or the static create factory,
 * and nothing is resolved until injectMembers runs. Each call to injectMembers asks the providers
 * for values and writes them straight into the activity's fields, which must be visible from this
 * package. One provider backs two fields, so a HomeScreen receives twelve assignments per
 * injection.
 */
package app.so.city.views.activities;

import android.content.SharedPreferences;

import app.so.city.models.database.dao.ArticleDetailDao;
import app.so.city.models.database.dao.IsFollowingDao;
import app.so.city.models.database.dao.PublisherDao;
import app.so.city.models.database.dao.UserDao;
import app.so.city.viewmodels.DrawerViewModel;
import app.so.city.viewmodels.FeedViewModel;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class HomeScreen_MembersInjector implements MembersInjector<HomeScreen> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * One provider serves both DAO fields on HomeScreen, feedArticleDao and articleDetailDao, both
   * of type ArticleDetailDao.
   */
  private final Provider<ArticleDetailDao> articleDetailDaoAndFeedArticleDaoProvider;

  private final Provider<DrawerViewModel> drawerViewModelProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<IsFollowingDao> isFollowingDaoProvider;

  private final Provider<PublisherDao> publisherDaoProvider;

  private final Provider<FeedViewModel> feedViewModelProvider;

  private final Provider<FirebaseRemoteConfig> mFirebaseRemoteConfigProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider;

  private final Provider<UserDao> userDaoProvider;

  /**
   * Only stores the providers; no get() is called here, so building the injector creates none of
   * the dependencies.
   */
  public HomeScreen_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ArticleDetailDao> articleDetailDaoAndFeedArticleDaoProvider,
      Provider<DrawerViewModel> drawerViewModelProvider, Provider<Picasso> picassoProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider,
      Provider<PublisherDao> publisherDaoProvider, Provider<FeedViewModel> feedViewModelProvider,
      Provider<FirebaseRemoteConfig> mFirebaseRemoteConfigProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider,
      Provider<UserDao> userDaoProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.articleDetailDaoAndFeedArticleDaoProvider = articleDetailDaoAndFeedArticleDaoProvider;
    this.drawerViewModelProvider = drawerViewModelProvider;
    this.picassoProvider = picassoProvider;
    this.isFollowingDaoProvider = isFollowingDaoProvider;
    this.publisherDaoProvider = publisherDaoProvider;
    this.feedViewModelProvider = feedViewModelProvider;
    this.mFirebaseRemoteConfigProvider = mFirebaseRemoteConfigProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.sharedPreferencesEditorProvider = sharedPreferencesEditorProvider;
    this.userDaoProvider = userDaoProvider;
  }

  /**
   * Static factory that forwards its eleven providers to the constructor in the same positional
   * order; every parameter has a distinct type, so passing them in the wrong order would not
   * compile.
   */
  public static MembersInjector<HomeScreen> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ArticleDetailDao> articleDetailDaoAndFeedArticleDaoProvider,
      Provider<DrawerViewModel> drawerViewModelProvider, Provider<Picasso> picassoProvider,
      Provider<IsFollowingDao> isFollowingDaoProvider,
      Provider<PublisherDao> publisherDaoProvider, Provider<FeedViewModel> feedViewModelProvider,
      Provider<FirebaseRemoteConfig> mFirebaseRemoteConfigProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<SharedPreferences.Editor> sharedPreferencesEditorProvider,
      Provider<UserDao> userDaoProvider) {
    return new HomeScreen_MembersInjector(sharedPreferencesProvider, articleDetailDaoAndFeedArticleDaoProvider, drawerViewModelProvider, picassoProvider, isFollowingDaoProvider, publisherDaoProvider, feedViewModelProvider, mFirebaseRemoteConfigProvider, compositeDisposableProvider, sharedPreferencesEditorProvider, userDaoProvider);
  }

  @Override
  public void injectMembers(HomeScreen instance) {
    // The null check runs before any provider is queried, so a null activity throws without any
    // dependency being created.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field is set from its provider's get() at injection time; if one get() throws, fields
    // assigned above it stay set and those below keep their previous values.
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.feedArticleDao = articleDetailDaoAndFeedArticleDaoProvider.get();
    instance.drawerViewModel = drawerViewModelProvider.get();
    // This is a second get() on the same provider used for feedArticleDao; whether both fields
    // hold one object or two depends on how that ArticleDetailDao binding is scoped.
    instance.articleDetailDao = articleDetailDaoAndFeedArticleDaoProvider.get();
    instance.picasso = picassoProvider.get();
    instance.isFollowingDao = isFollowingDaoProvider.get();
    instance.publisherDao = publisherDaoProvider.get();
    instance.feedViewModel = feedViewModelProvider.get();
    instance.mFirebaseRemoteConfig = mFirebaseRemoteConfigProvider.get();
    instance.compositeDisposable = compositeDisposableProvider.get();
    instance.sharedPreferencesEditor = sharedPreferencesEditorProvider.get();
    instance.userDao = userDaoProvider.get();
  }
}
