/*
 * Builds and holds the app's dependency graph. The Builder collects five module objects, and
 * build() requires the context module and creates the other four with no-arg constructors when
 * they are missing. The private constructor then runs initialize once. initialize wraps each
 * module factory in a DoubleCheck provider, so each dependency is created on its first get and the
 * same instance is returned after that. It also creates one members injector per activity,
 * fragment or service. Each inject method hands its target to that injector, which sets the
 * target's fields from these shared providers. Every target injected through one component
 * therefore receives the same database, preferences, Retrofit, CompositeDisposable and view model
 * instances.
 */
package dagger;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.DiffUtil;

import app.so.city.models.database.SoDatabase;
import app.so.city.models.database.dao.ArticleDetailDao;
import app.so.city.models.database.dao.FeedDao;
import app.so.city.models.database.dao.IsBookmarkedDao;
import app.so.city.models.database.dao.IsFollowingDao;
import app.so.city.models.database.dao.IsLikedDao;
import app.so.city.models.database.dao.ListingDao;
import app.so.city.models.database.dao.LogoutDao;
import app.so.city.models.database.dao.PublisherDao;
import app.so.city.models.database.dao.PublisherFeedModelDao;
import app.so.city.models.database.dao.UserDao;
import app.so.city.models.gson.ListingData;
import app.so.city.models.gson.bookmarks.UserBookmarksModel;
import app.so.city.models.gson.filterHomeFeed.FilterFeedModel;
import app.so.city.models.gson.followfollowing.FollowFollowingListObject;
import app.so.city.models.gson.homeFeed.FeedModel;
import app.so.city.models.gson.nearby.NearbyFeedModel;
import app.so.city.models.gson.notifications.NotificationsDataClass;
import app.so.city.models.gson.publisher.PublisherFeedModel;
import app.so.city.models.gson.relatedArticles.RelatedFeedModel;
import app.so.city.models.gson.search.article.SearchFeedModel;
import app.so.city.models.gson.yourPosts.YourPostsFeedObject;
import app.so.city.notifications.MyFirebaseMessagingService;
import app.so.city.notifications.MyFirebaseMessagingService_MembersInjector;
import app.so.city.repositories.DrawerRepository;
import app.so.city.repositories.FeedRepository;
import app.so.city.repositories.FollowFollowingRepository;
import app.so.city.repositories.InterestsRepository;
import app.so.city.repositories.LoginRepository;
import app.so.city.repositories.NearbyRepository;
import app.so.city.repositories.PublisherRepository;
import app.so.city.repositories.SearchFeedRepository;
import app.so.city.repositories.UserProfileRepository;
import app.so.city.repositories.WriteAStoryRepository;
import app.so.city.repositories.YourPostsRepository;
import app.so.city.viewmodels.DrawerViewModel;
import app.so.city.viewmodels.FeedViewModel;
import app.so.city.viewmodels.FollowFollowingViewModel;
import app.so.city.viewmodels.InterestsViewModel;
import app.so.city.viewmodels.LoginViewModel;
import app.so.city.viewmodels.NearbyFeedViewModel;
import app.so.city.viewmodels.NotificationsViewModel;
import app.so.city.viewmodels.PublisherViewModel;
import app.so.city.viewmodels.SearchViewModel;
import app.so.city.viewmodels.UserProfileViewModel;
import app.so.city.viewmodels.WriteAStoryViewModel;
import app.so.city.viewmodels.YourPostsViewModel;
import app.so.city.views.activities.AboutUs;
import app.so.city.views.activities.AboutUs_MembersInjector;
import app.so.city.views.activities.ArticleActivity;
import app.so.city.views.activities.ArticleActivity_MembersInjector;
import app.so.city.views.activities.Bookmarks;
import app.so.city.views.activities.Bookmarks_MembersInjector;
import app.so.city.views.activities.ChooseCity;
import app.so.city.views.activities.ChooseCity_MembersInjector;
import app.so.city.views.activities.ContactUs;
import app.so.city.views.activities.ContactUs_MembersInjector;
import app.so.city.views.activities.EditUserProfile;
import app.so.city.views.activities.EditUserProfile_MembersInjector;
import app.so.city.views.activities.FilterHomeFeed;
import app.so.city.views.activities.FilterHomeFeed_MembersInjector;
import app.so.city.views.activities.FilterScreen;
import app.so.city.views.activities.FilterScreen_MembersInjector;
import app.so.city.views.activities.HomeScreen;
import app.so.city.views.activities.HomeScreen_MembersInjector;
import app.so.city.views.activities.InterestActivity;
import app.so.city.views.activities.InterestActivity_MembersInjector;
import app.so.city.views.activities.ListingActivity;
import app.so.city.views.activities.ListingActivity_MembersInjector;
import app.so.city.views.activities.LoginActivity;
import app.so.city.views.activities.LoginActivity_MembersInjector;
import app.so.city.views.activities.NearbyActivity;
import app.so.city.views.activities.NearbyActivity_MembersInjector;
import app.so.city.views.activities.NearbyLocationActivity;
import app.so.city.views.activities.NearbyLocationActivity_MembersInjector;
import app.so.city.views.activities.Notifications;
import app.so.city.views.activities.Notifications_MembersInjector;
import app.so.city.views.activities.PublishersProfile;
import app.so.city.views.activities.PublishersProfile_MembersInjector;
import app.so.city.views.activities.PublishersYouFollow;
import app.so.city.views.activities.PublishersYouFollow_MembersInjector;
import app.so.city.views.activities.RelatedVideoFeed;
import app.so.city.views.activities.RelatedVideoFeed_MembersInjector;
import app.so.city.views.activities.SearchActivity;
import app.so.city.views.activities.SearchActivity_MembersInjector;
import app.so.city.views.activities.SplashActivity;
import app.so.city.views.activities.SplashActivity_MembersInjector;
import app.so.city.views.activities.Subscribe;
import app.so.city.views.activities.Subscribe_MembersInjector;
import app.so.city.views.activities.UserProfile;
import app.so.city.views.activities.UserProfile_MembersInjector;
import app.so.city.views.activities.WriteAStoryActivity;
import app.so.city.views.activities.WriteAStoryActivity_MembersInjector;
import app.so.city.views.activities.YourFollowers;
import app.so.city.views.activities.YourFollowers_MembersInjector;
import app.so.city.views.activities.YourPosts;
import app.so.city.views.activities.YourPosts_MembersInjector;
import app.so.city.views.fragments.home_screen.YourFeed;
import app.so.city.views.fragments.home_screen.YourFeed_MembersInjector;
import app.so.city.views.fragments.listing.PhotoSliderFragment;
import app.so.city.views.fragments.listing.PhotoSliderFragment_MembersInjector;
import app.so.city.views.fragments.search.ArticleSearchFragment;
import app.so.city.views.fragments.search.ArticleSearchFragment_MembersInjector;
import app.so.city.views.fragments.search.ListingSearchFragment;
import app.so.city.views.fragments.search.ListingSearchFragment_MembersInjector;
import app.so.city.views.fragments.search.SearchPeopleFragment;
import app.so.city.views.fragments.search.SearchPeopleFragment_MembersInjector;
import app.so.city.views.fragments.search.TopSearchFragment;
import app.so.city.views.fragments.search.TopSearchFragment_MembersInjector;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements SoComponent with one provider field per dependency and one members injector field per
 * injectable target. initialize assigns all of them once and nothing reassigns them, so the inject
 * methods only read fields. The cached instances live exactly as long as this component object.
 */
public final class DaggerSoComponent implements SoComponent {
  /**
   * Root of the graph. The Context comes only from the ContextModule given to the Builder, and the
   * preferences, database, Picasso and NotificationManager factories all read it through this
   * field.
   */
  private Provider<Context> providesContextProvider;

  private Provider<SharedPreferences> getSharedPreferencesProvider;

  /**
   * Built from the context by its own factory, not derived from getSharedPreferencesProvider.
   * Because it is DoubleCheck-wrapped, every injector and repository that takes an editor receives
   * the one cached instance.
   */
  private Provider<SharedPreferences.Editor> getSharedPrefrencesEditorProvider;

  /**
   * All ten DAO providers are built from this one provider, so every DAO comes from the same
   * cached SoDatabase instance.
   */
  private Provider<SoDatabase> provideSoDatabaseProvider;

  private Provider<LogoutDao> provideLogoutDaoProvider;

  private Provider<UserDao> provideUserDaoProvider;

  private Provider<FirebaseRemoteConfig> provideFirebaseRemoteConfigProvider;

  /**
   * Members injectors are not wrapped in DoubleCheck. Each is created once in initialize and
   * reused on every inject call, while the values it sets come from the cached providers it was
   * given.
   */
  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  /**
   * Yields the OkHttpClient that both Retrofit providers are built from, so the two Retrofit
   * instances share one client.
   */
  private Provider<OkHttpClient> provideInterceptorProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<LoginRepository> provideLoginRepositoryProvider;

  /**
   * Has the same type as provideRetrofitProvider and is built from the same client. Only the
   * LoginViewModel factory takes this one, and every other Retrofit consumer takes
   * provideRetrofitProvider. Both are Provider<Retrofit>, so swapping them in a create call still
   * compiles; check which one each factory expects before moving either.
   */
  private Provider<Retrofit> provideRetrofit2Provider;

  /**
   * One CompositeDisposable, cached by DoubleCheck. It is passed to all twelve view model
   * factories and to the HomeScreen, SearchActivity and TopSearchFragment injectors, so all of
   * them hold the same container instance.
   */
  private Provider<CompositeDisposable> provideCompositeDisposableProvider;

  private Provider<LoginViewModel> provideLoginViewModelProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private Provider<InterestsRepository> provideInterestsRepositoryProvider;

  private Provider<InterestsViewModel> provideInterestsViewModelProvider;

  private MembersInjector<InterestActivity> interestActivityMembersInjector;

  private Provider<ArticleDetailDao> provideArticleDetailDaoProvider;

  private Provider<DrawerRepository> provideDrawerRepositoryProvider;

  private Provider<DrawerViewModel> provideDrawerViewModelProvider;

  private Provider<Picasso> providePicassoProvider;

  private Provider<IsFollowingDao> provideIsFollowingDaoProvider;

  private Provider<PublisherDao> providePublisherDaoProvider;

  private Provider<FeedDao> provideFeedDaoProvider;

  private Provider<IsLikedDao> provideIsLikedDaoProvider;

  private Provider<IsBookmarkedDao> provideIsBookmarkedDaoProvider;

  private Provider<FeedRepository> provideFeedRepositoryProvider;

  /**
   * Scoped to the component. The HomeScreen, FilterHomeFeed, ArticleActivity, RelatedVideoFeed,
   * YourFeed and ListingActivity injectors all receive this provider, so they all get one shared
   * FeedViewModel instance.
   */
  private Provider<FeedViewModel> provideFeedViewModelProvider;

  private MembersInjector<HomeScreen> homeScreenMembersInjector;

  /**
   * Each DiffUtil callback provider comes from a StorageModule factory with no inputs and is
   * cached. A single callback object therefore serves every target injected with it.
   */
  private Provider<DiffUtil.ItemCallback<FilterFeedModel>> provideFilterFeedDiffCallBackProvider;

  private Provider<AudioAttributes> provideAudioAttributesProvider;

  private MembersInjector<FilterHomeFeed> filterHomeFeedMembersInjector;

  private Provider<UserProfileRepository> provideUserProfileRepositoryProvider;

  private Provider<UserProfileViewModel> provideUserProfileViewModelProvider;

  private Provider<PublisherFeedModelDao> providePublisherFeedDaoProvider;

  private Provider<PublisherRepository> providePublisherRepositoryProvider;

  private Provider<PublisherViewModel> providePublisherViewModelProvider;

  private MembersInjector<UserProfile> userProfileMembersInjector;

  private MembersInjector<EditUserProfile> editUserProfileMembersInjector;

  /**
   * Shared by the ArticleActivity, RelatedVideoFeed and ListingActivity injectors, so those three
   * receive one callback instance.
   */
  private Provider<DiffUtil.ItemCallback<RelatedFeedModel>> provideRelatedFeedCallBackProvider;

  private MembersInjector<ArticleActivity> articleActivityMembersInjector;

  private MembersInjector<RelatedVideoFeed> relatedVideoFeedMembersInjector;

  private Provider<DiffUtil.ItemCallback<FeedModel>> provideYourFeedCallBackProvider;

  private MembersInjector<YourFeed> yourFeedMembersInjector;

  private Provider<DiffUtil.ItemCallback<PublisherFeedModel>> providePubFeedsCallBackProvider;

  private MembersInjector<PublishersProfile> publishersProfileMembersInjector;

  private MembersInjector<SearchActivity> searchActivityMembersInjector;

  private Provider<SearchFeedRepository> provideSearchFeedRepositoryProvider;

  private Provider<SearchViewModel> provideSearchViewModelProvider;

  private Provider<ListingDao> provideListingDaoProvider;

  private Provider<DiffUtil.ItemCallback<ListingData>> provideSearchListingDiffCallBackProvider;

  private MembersInjector<ListingSearchFragment> listingSearchFragmentMembersInjector;

  private Provider<DiffUtil.ItemCallback<SearchFeedModel>> provideSearchDiffCallBackProvider;

  private MembersInjector<ArticleSearchFragment> articleSearchFragmentMembersInjector;

  private MembersInjector<TopSearchFragment> topSearchFragmentMembersInjector;

  /**
   * Shared by the SearchPeopleFragment, PublishersYouFollow and YourFollowers injectors.
   */
  private Provider<DiffUtil.ItemCallback<FollowFollowingListObject>> provideFollowFollowingCallBackProvider;

  private MembersInjector<SearchPeopleFragment> searchPeopleFragmentMembersInjector;

  private Provider<FollowFollowingRepository> provideFollowFollowingRepositoryProvider;

  private Provider<FollowFollowingViewModel> provideFollowFollowingViewModelProvider;

  private MembersInjector<PublishersYouFollow> publishersYouFollowMembersInjector;

  private MembersInjector<YourFollowers> yourFollowersMembersInjector;

  private Provider<DiffUtil.ItemCallback<UserBookmarksModel>> provideBookmarkCallBackProvider;

  private MembersInjector<Bookmarks> bookmarksMembersInjector;

  private Provider<NearbyRepository> provideNearbyRepositoryProvider;

  private Provider<NearbyFeedViewModel> provideNearbyFeedViewModelProvider;

  /**
   * Callback for nearby feed items. Only the NearbyActivity injector takes it.
   */
  private Provider<DiffUtil.ItemCallback<NearbyFeedModel>> provideDiffCallBackProvider;

  private MembersInjector<NearbyActivity> nearbyActivityMembersInjector;

  private MembersInjector<ChooseCity> chooseCityMembersInjector;

  private Provider<YourPostsRepository> provideYourPostsRepositoryProvider;

  private Provider<YourPostsViewModel> provideYourPostsViewModelProvider;

  private Provider<DiffUtil.ItemCallback<YourPostsFeedObject>> provideYourPostsCallBackProvider;

  private MembersInjector<YourPosts> yourPostsMembersInjector;

  private MembersInjector<NearbyLocationActivity> nearbyLocationActivityMembersInjector;

  private Provider<WriteAStoryRepository> provideWriteAStoryRepositoryProvider;

  private Provider<WriteAStoryViewModel> provideWriteAStoryViewModelProvider;

  private MembersInjector<WriteAStoryActivity> writeAStoryActivityMembersInjector;

  private MembersInjector<ListingActivity> listingActivityMembersInjector;

  private MembersInjector<PhotoSliderFragment> photoSliderFragmentMembersInjector;

  private Provider<NotificationManager> provideNotificationManagerProvider;

  private MembersInjector<MyFirebaseMessagingService> myFirebaseMessagingServiceMembersInjector;

  private MembersInjector<FilterScreen> filterScreenMembersInjector;

  private Provider<NotificationsViewModel> provideNotificationsViewModelProvider;

  private Provider<DiffUtil.ItemCallback<NotificationsDataClass>> provideNotificationCallBackProvider;

  private MembersInjector<Notifications> notificationsMembersInjector;

  private MembersInjector<AboutUs> aboutUsMembersInjector;

  private MembersInjector<ContactUs> contactUsMembersInjector;

  private MembersInjector<Subscribe> subscribeMembersInjector;

  /**
   * Private, so a component can be obtained only through Builder.build. build guarantees
   * contextModule is set and fills in the other modules before initialize reads them.
   */
  private DaggerSoComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a fresh Builder on each call. Each builder that is built produces an independent graph
   * with its own cached instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every field in dependency order, because each create call captures the current value
   * of the provider fields it is given. For example, provideLogoutDaoProvider is assigned after
   * provideSoDatabaseProvider. If it were moved above, its factory would hold null and fail when
   * first asked for a DAO. Only providers and injectors are created here, so no module method runs
   * until an injector first pulls a value.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Reads builder.contextModule, which build() has already checked is non-null. Every
    // context-based provider below depends on this assignment coming first.
    this.providesContextProvider = DoubleCheck.provider(ContextModule_ProvidesContextFactory.create(builder.contextModule));
    // The preferences, editor and database factories all take the same storageModule and the
    // context provider assigned just above.
    this.getSharedPreferencesProvider = DoubleCheck.provider(StorageModule_GetSharedPreferencesFactory.create(builder.storageModule, providesContextProvider));
    this.getSharedPrefrencesEditorProvider = DoubleCheck.provider(StorageModule_GetSharedPrefrencesEditorFactory.create(builder.storageModule, providesContextProvider));
    this.provideSoDatabaseProvider = DoubleCheck.provider(StorageModule_ProvideSoDatabaseFactory.create(builder.storageModule, providesContextProvider));
    // The logout and user DAOs are built from the database provider, so that provider must already
    // be assigned.
    this.provideLogoutDaoProvider = DoubleCheck.provider(StorageModule_ProvideLogoutDaoFactory.create(builder.storageModule, provideSoDatabaseProvider));
    this.provideUserDaoProvider = DoubleCheck.provider(StorageModule_ProvideUserDaoFactory.create(builder.storageModule, provideSoDatabaseProvider));
    // Remote config needs only the network module and no other provider, so its position is free
    // as long as it precedes the splash injector.
    this.provideFirebaseRemoteConfigProvider = DoubleCheck.provider(NetworkModule_ProvideFirebaseRemoteConfigFactory.create(builder.networkModule));
    // The splash injector takes preferences, editor, two DAOs and remote config;
    // injectSplashScreen reuses it.
    this.splashActivityMembersInjector = SplashActivity_MembersInjector.create(getSharedPreferencesProvider, getSharedPrefrencesEditorProvider, provideLogoutDaoProvider, provideUserDaoProvider, provideFirebaseRemoteConfigProvider);
    this.provideInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideInterceptorFactory.create(builder.networkModule));
    // The OkHttpClient provider must be assigned on the line before, because both Retrofit
    // factories take it.
    this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(builder.networkModule, provideInterceptorProvider));
    // The login repository takes the user DAO, the main Retrofit and the editor, so all three must
    // already be set.
    this.provideLoginRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideLoginRepositoryFactory.create(builder.repositoryModule, provideUserDaoProvider, provideRetrofitProvider, getSharedPrefrencesEditorProvider));
    this.provideRetrofit2Provider = DoubleCheck.provider(NetworkModule_ProvideRetrofit2Factory.create(builder.networkModule, provideInterceptorProvider));
    this.provideCompositeDisposableProvider = DoubleCheck.provider(StorageModule_ProvideCompositeDisposableFactory.create(builder.storageModule));
    // The login view model is the only consumer of provideRetrofit2Provider. It also takes the
    // login repository, the editor and the shared disposable.
    this.provideLoginViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideLoginViewModelFactory.create(builder.viewModelModule, provideLoginRepositoryProvider, getSharedPrefrencesEditorProvider, provideRetrofit2Provider, provideCompositeDisposableProvider));
    // Argument order must match the parameter order of LoginActivity_MembersInjector.create. These
    // three providers have distinct types, so a wrong order would fail to compile rather than
    // inject the wrong value.
    this.loginActivityMembersInjector = LoginActivity_MembersInjector.create(provideLoginViewModelProvider, provideUserDaoProvider, getSharedPreferencesProvider);
    // The interests repository takes both the preferences and the editor, alongside the user DAO
    // and the main Retrofit.
    this.provideInterestsRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideInterestsRepositoryFactory.create(builder.repositoryModule, provideUserDaoProvider, provideRetrofitProvider, getSharedPreferencesProvider, getSharedPrefrencesEditorProvider));
    this.provideInterestsViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideInterestsViewModelFactory.create(builder.viewModelModule, provideInterestsRepositoryProvider, provideCompositeDisposableProvider));
    this.interestActivityMembersInjector = InterestActivity_MembersInjector.create(provideInterestsViewModelProvider, getSharedPreferencesProvider);
    // The article detail DAO is assigned here, ahead of the feed, publisher, search, nearby and
    // posts wiring that passes it on.
    this.provideArticleDetailDaoProvider = DoubleCheck.provider(StorageModule_ProvideArticleDetailDaoFactory.create(builder.storageModule, provideSoDatabaseProvider));
    // The drawer repository and view model are cached, so HomeScreen and Subscribe later receive
    // the same DrawerViewModel instance.
    this.provideDrawerRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideDrawerRepositoryFactory.create(builder.repositoryModule, provideUserDaoProvider, provideRetrofitProvider));
    this.provideDrawerViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideDrawerViewModelFactory.create(builder.viewModelModule, provideDrawerRepositoryProvider, provideCompositeDisposableProvider));
    // Picasso is built from the context. This one cached instance is handed to most of the screen
    // injectors below.
    this.providePicassoProvider = DoubleCheck.provider(NetworkModule_ProvidePicassoFactory.create(builder.networkModule, providesContextProvider));
    // The following-, publisher-, feed-, liked- and bookmarked-state DAOs are all assigned before
    // the feed repository, which takes every one of them.
    this.provideIsFollowingDaoProvider = DoubleCheck.provider(StorageModule_ProvideIsFollowingDaoFactory.create(builder.storageModule, provideSoDatabaseProvider));
    this.providePublisherDaoProvider = DoubleCheck.provider(StorageModule_ProvidePublisherDaoFactory.create(builder.storageModule, provideSoDatabaseProvider));
    this.provideFeedDaoProvider = DoubleCheck.provider(StorageModule_ProvideFeedDaoFactory.create(builder.storageModule, provideSoDatabaseProvider));
    this.provideIsLikedDaoProvider = DoubleCheck.provider(StorageModule_ProvideIsLikedDaoFactory.create(builder.storageModule, provideSoDatabaseProvider));
    this.provideIsBookmarkedDaoProvider = DoubleCheck.provider(StorageModule_ProvideIsBookmarkedDaoFactory.create(builder.storageModule, provideSoDatabaseProvider));
    // FeedRepository depends on six DAOs, preferences and Retrofit. All of them must be assigned
    // above this line.
    this.provideFeedRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideFeedRepositoryFactory.create(builder.repositoryModule, provideRetrofitProvider, provideFeedDaoProvider, provideArticleDetailDaoProvider, providePublisherDaoProvider, getSharedPreferencesProvider, provideIsFollowingDaoProvider, provideIsLikedDaoProvider, provideIsBookmarkedDaoProvider));
    // Besides its repository, the feed view model also takes the main Retrofit and the preferences
    // directly, plus the shared disposable.
    this.provideFeedViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideFeedViewModelFactory.create(builder.viewModelModule, provideFeedRepositoryProvider, provideRetrofitProvider, getSharedPreferencesProvider, provideCompositeDisposableProvider));
    // The HomeScreen injector takes eleven providers, including both the preferences and the
    // editor and both the Drawer and Feed view models. Each must already be assigned by this
    // point.
    this.homeScreenMembersInjector = HomeScreen_MembersInjector.create(getSharedPreferencesProvider, provideArticleDetailDaoProvider, provideDrawerViewModelProvider, providePicassoProvider, provideIsFollowingDaoProvider, providePublisherDaoProvider, provideFeedViewModelProvider, provideFirebaseRemoteConfigProvider, provideCompositeDisposableProvider, getSharedPrefrencesEditorProvider, provideUserDaoProvider);
    // The filter-feed callback and the audio attributes are assigned just before the
    // FilterHomeFeed injector, their first consumer. YourFeed, RelatedVideoFeed, PublishersProfile
    // and YourPosts reuse the audio attributes later.
    this.provideFilterFeedDiffCallBackProvider = DoubleCheck.provider(StorageModule_ProvideFilterFeedDiffCallBackFactory.create(builder.storageModule));
    this.provideAudioAttributesProvider = DoubleCheck.provider(NetworkModule_ProvideAudioAttributesFactory.create(builder.networkModule));
    // The FilterHomeFeed injector takes eleven providers. Because the liked, bookmarked and
    // following DAOs have different types, their positions are checked by the compiler.
    this.filterHomeFeedMembersInjector = FilterHomeFeed_MembersInjector.create(provideFeedViewModelProvider, providePicassoProvider, providePublisherDaoProvider, provideIsFollowingDaoProvider, provideIsLikedDaoProvider, provideIsBookmarkedDaoProvider, getSharedPreferencesProvider, provideFilterFeedDiffCallBackProvider, provideFirebaseRemoteConfigProvider, provideArticleDetailDaoProvider, provideAudioAttributesProvider);
    // The user profile repository takes the same four inputs as the interests repository: user
    // DAO, main Retrofit, preferences and editor.
    this.provideUserProfileRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideUserProfileRepositoryFactory.create(builder.repositoryModule, provideUserDaoProvider, provideRetrofitProvider, getSharedPreferencesProvider, getSharedPrefrencesEditorProvider));
    this.provideUserProfileViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideUserProfileViewModelFactory.create(builder.viewModelModule, provideUserProfileRepositoryProvider, provideCompositeDisposableProvider));
    // The publisher-feed DAO must precede the publisher repository, which takes nine providers,
    // including three state DAOs and the user DAO.
    this.providePublisherFeedDaoProvider = DoubleCheck.provider(StorageModule_ProvidePublisherFeedDaoFactory.create(builder.storageModule, provideSoDatabaseProvider));
    this.providePublisherRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidePublisherRepositoryFactory.create(builder.repositoryModule, provideRetrofitProvider, providePublisherDaoProvider, providePublisherFeedDaoProvider, provideArticleDetailDaoProvider, getSharedPreferencesProvider, provideIsFollowingDaoProvider, provideIsLikedDaoProvider, provideIsBookmarkedDaoProvider, provideUserDaoProvider));
    this.providePublisherViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvidePublisherViewModelFactory.create(builder.viewModelModule, providePublisherRepositoryProvider, provideRetrofitProvider, getSharedPreferencesProvider, provideCompositeDisposableProvider));
    // UserProfile receives two view models, UserProfile and Publisher, so both providers must be
    // assigned above.
    this.userProfileMembersInjector = UserProfile_MembersInjector.create(getSharedPrefrencesEditorProvider, getSharedPreferencesProvider, provideUserProfileViewModelProvider, providePicassoProvider, provideUserDaoProvider, provideLogoutDaoProvider, providePublisherDaoProvider, providePublisherViewModelProvider);
    this.editUserProfileMembersInjector = EditUserProfile_MembersInjector.create(provideUserProfileViewModelProvider, providePicassoProvider, provideUserDaoProvider, getSharedPreferencesProvider);
    this.provideRelatedFeedCallBackProvider = DoubleCheck.provider(StorageModule_ProvideRelatedFeedCallBackFactory.create(builder.storageModule));
    // The ArticleActivity injector takes thirteen providers. It mixes the Publisher and Feed view
    // models with the related-feed callback assigned one line earlier.
    this.articleActivityMembersInjector = ArticleActivity_MembersInjector.create(provideArticleDetailDaoProvider, provideFeedDaoProvider, providePublisherDaoProvider, getSharedPrefrencesEditorProvider, providePublisherViewModelProvider, provideIsFollowingDaoProvider, provideIsBookmarkedDaoProvider, provideIsLikedDaoProvider, getSharedPreferencesProvider, provideRelatedFeedCallBackProvider, providePicassoProvider, provideFirebaseRemoteConfigProvider, provideFeedViewModelProvider);
    this.relatedVideoFeedMembersInjector = RelatedVideoFeed_MembersInjector.create(providePicassoProvider, provideIsFollowingDaoProvider, providePublisherDaoProvider, getSharedPreferencesProvider, provideFeedViewModelProvider, provideIsLikedDaoProvider, provideIsBookmarkedDaoProvider, provideAudioAttributesProvider, provideRelatedFeedCallBackProvider, provideFirebaseRemoteConfigProvider);
    this.provideYourFeedCallBackProvider = DoubleCheck.provider(StorageModule_ProvideYourFeedCallBackFactory.create(builder.storageModule));
    // The YourFeed injector takes thirteen providers. Its FeedViewModel is the same instance that
    // HomeScreen holds.
    this.yourFeedMembersInjector = YourFeed_MembersInjector.create(provideFeedDaoProvider, provideYourFeedCallBackProvider, getSharedPreferencesProvider, getSharedPrefrencesEditorProvider, provideIsFollowingDaoProvider, providePublisherDaoProvider, provideFeedViewModelProvider, providePicassoProvider, provideIsLikedDaoProvider, provideIsBookmarkedDaoProvider, provideArticleDetailDaoProvider, provideFirebaseRemoteConfigProvider, provideAudioAttributesProvider);
    this.providePubFeedsCallBackProvider = DoubleCheck.provider(StorageModule_ProvidePubFeedsCallBackFactory.create(builder.storageModule));
    // The PublishersProfile injector takes fourteen providers, including the publisher-feed DAO
    // and the publisher-feed callback assigned just before.
    this.publishersProfileMembersInjector = PublishersProfile_MembersInjector.create(providePicassoProvider, providePublisherDaoProvider, provideFeedDaoProvider, providePublisherViewModelProvider, providePublisherFeedDaoProvider, providePubFeedsCallBackProvider, provideIsFollowingDaoProvider, provideIsBookmarkedDaoProvider, provideIsLikedDaoProvider, getSharedPreferencesProvider, provideArticleDetailDaoProvider, getSharedPrefrencesEditorProvider, provideFirebaseRemoteConfigProvider, provideAudioAttributesProvider);
    // SearchActivity takes only the preferences, the editor and the shared disposable. It holds no
    // view model of its own.
    this.searchActivityMembersInjector = SearchActivity_MembersInjector.create(getSharedPreferencesProvider, getSharedPrefrencesEditorProvider, provideCompositeDisposableProvider);
    // The search repository and view model are cached, so the listing, article, top and people
    // search fragments all share one SearchViewModel.
    this.provideSearchFeedRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideSearchFeedRepositoryFactory.create(builder.repositoryModule, provideRetrofitProvider, provideArticleDetailDaoProvider, providePublisherDaoProvider, getSharedPreferencesProvider, provideIsLikedDaoProvider, provideIsBookmarkedDaoProvider, provideIsFollowingDaoProvider));
    this.provideSearchViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideSearchViewModelFactory.create(builder.viewModelModule, provideSearchFeedRepositoryProvider, provideRetrofitProvider, provideIsFollowingDaoProvider, provideCompositeDisposableProvider));
    // The listing DAO is first consumed by ListingSearchFragment and later by ListingActivity.
    this.provideListingDaoProvider = DoubleCheck.provider(StorageModule_ProvideListingDaoFactory.create(builder.storageModule, provideSoDatabaseProvider));
    this.provideSearchListingDiffCallBackProvider = DoubleCheck.provider(StorageModule_ProvideSearchListingDiffCallBackFactory.create(builder.storageModule));
    this.listingSearchFragmentMembersInjector = ListingSearchFragment_MembersInjector.create(providePicassoProvider, provideSearchViewModelProvider, getSharedPreferencesProvider, provideListingDaoProvider, provideIsBookmarkedDaoProvider, provideIsLikedDaoProvider, provideSearchListingDiffCallBackProvider);
    this.provideSearchDiffCallBackProvider = DoubleCheck.provider(StorageModule_ProvideSearchDiffCallBackFactory.create(builder.storageModule));
    this.articleSearchFragmentMembersInjector = ArticleSearchFragment_MembersInjector.create(providePicassoProvider, provideIsBookmarkedDaoProvider, provideIsLikedDaoProvider, provideSearchViewModelProvider, getSharedPreferencesProvider, provideSearchDiffCallBackProvider);
    // TopSearchFragment is the one search fragment that also takes the shared disposable and the
    // following DAO.
    this.topSearchFragmentMembersInjector = TopSearchFragment_MembersInjector.create(providePicassoProvider, provideIsBookmarkedDaoProvider, provideIsLikedDaoProvider, provideSearchViewModelProvider, getSharedPreferencesProvider, provideIsFollowingDaoProvider, provideCompositeDisposableProvider);
    this.provideFollowFollowingCallBackProvider = DoubleCheck.provider(StorageModule_ProvideFollowFollowingCallBackFactory.create(builder.storageModule));
    this.searchPeopleFragmentMembersInjector = SearchPeopleFragment_MembersInjector.create(providePicassoProvider, provideSearchViewModelProvider, getSharedPreferencesProvider, provideIsFollowingDaoProvider, provideFollowFollowingCallBackProvider);
    // The follow repository takes the following DAO, and the follow view model below takes that
    // DAO directly as well.
    this.provideFollowFollowingRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideFollowFollowingRepositoryFactory.create(builder.repositoryModule, provideRetrofitProvider, getSharedPreferencesProvider, provideIsFollowingDaoProvider));
    this.provideFollowFollowingViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideFollowFollowingViewModelFactory.create(builder.viewModelModule, provideFollowFollowingRepositoryProvider, provideIsFollowingDaoProvider, provideRetrofitProvider, getSharedPreferencesProvider, provideCompositeDisposableProvider));
    // PublishersYouFollow and YourFollowers receive the same five values in different parameter
    // orders. Each call must follow its own injector's create signature.
    this.publishersYouFollowMembersInjector = PublishersYouFollow_MembersInjector.create(provideFollowFollowingViewModelProvider, getSharedPreferencesProvider, provideIsFollowingDaoProvider, providePicassoProvider, provideFollowFollowingCallBackProvider);
    this.yourFollowersMembersInjector = YourFollowers_MembersInjector.create(provideFollowFollowingViewModelProvider, getSharedPreferencesProvider, providePicassoProvider, provideIsFollowingDaoProvider, provideFollowFollowingCallBackProvider);
    this.provideBookmarkCallBackProvider = DoubleCheck.provider(StorageModule_ProvideBookmarkCallBackFactory.create(builder.storageModule));
    // Bookmarks is wired to the Publisher and UserProfile view models, both assigned earlier,
    // together with the bookmark callback from the line above.
    this.bookmarksMembersInjector = Bookmarks_MembersInjector.create(providePublisherViewModelProvider, providePicassoProvider, provideIsBookmarkedDaoProvider, provideIsLikedDaoProvider, providePublisherFeedDaoProvider, getSharedPreferencesProvider, provideUserProfileViewModelProvider, provideBookmarkCallBackProvider);
    // The nearby repository takes the main Retrofit, two DAOs and the preferences. Its view model
    // adds Retrofit and the preferences again, plus the disposable.
    this.provideNearbyRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideNearbyRepositoryFactory.create(builder.repositoryModule, provideRetrofitProvider, provideArticleDetailDaoProvider, providePublisherDaoProvider, getSharedPreferencesProvider));
    this.provideNearbyFeedViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideNearbyFeedViewModelFactory.create(builder.viewModelModule, provideNearbyRepositoryProvider, provideRetrofitProvider, getSharedPreferencesProvider, provideCompositeDisposableProvider));
    this.provideDiffCallBackProvider = DoubleCheck.provider(StorageModule_ProvideDiffCallBackFactory.create(builder.storageModule));
    this.nearbyActivityMembersInjector = NearbyActivity_MembersInjector.create(providePicassoProvider, provideNearbyFeedViewModelProvider, provideDiffCallBackProvider, getSharedPreferencesProvider, getSharedPrefrencesEditorProvider);
    this.chooseCityMembersInjector = ChooseCity_MembersInjector.create(getSharedPreferencesProvider, getSharedPrefrencesEditorProvider);
    // The posts repository and view model follow the same pattern as the nearby ones, with the
    // liked and bookmarked DAOs added.
    this.provideYourPostsRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideYourPostsRepositoryFactory.create(builder.repositoryModule, provideRetrofitProvider, provideArticleDetailDaoProvider, providePublisherDaoProvider, getSharedPreferencesProvider, provideIsLikedDaoProvider, provideIsBookmarkedDaoProvider));
    this.provideYourPostsViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideYourPostsViewModelFactory.create(builder.viewModelModule, provideYourPostsRepositoryProvider, provideRetrofitProvider, getSharedPreferencesProvider, provideCompositeDisposableProvider));
    this.provideYourPostsCallBackProvider = DoubleCheck.provider(StorageModule_ProvideYourPostsCallBackFactory.create(builder.storageModule));
    this.yourPostsMembersInjector = YourPosts_MembersInjector.create(provideYourPostsViewModelProvider, providePicassoProvider, providePublisherDaoProvider, provideIsLikedDaoProvider, provideIsBookmarkedDaoProvider, getSharedPreferencesProvider, provideYourPostsCallBackProvider, provideAudioAttributesProvider, provideArticleDetailDaoProvider);
    this.nearbyLocationActivityMembersInjector = NearbyLocationActivity_MembersInjector.create(getSharedPreferencesProvider, getSharedPrefrencesEditorProvider);
    // The write-a-story repository needs only Retrofit and the preferences. Its cached view model
    // is also handed to ContactUs further down.
    this.provideWriteAStoryRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideWriteAStoryRepositoryFactory.create(builder.repositoryModule, provideRetrofitProvider, getSharedPreferencesProvider));
    this.provideWriteAStoryViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideWriteAStoryViewModelFactory.create(builder.viewModelModule, provideWriteAStoryRepositoryProvider, provideCompositeDisposableProvider));
    this.writeAStoryActivityMembersInjector = WriteAStoryActivity_MembersInjector.create(provideWriteAStoryViewModelProvider, providePicassoProvider, provideUserDaoProvider, getSharedPreferencesProvider);
    // ListingActivity reuses the shared FeedViewModel and the related-feed callback rather than a
    // listing-specific view model.
    this.listingActivityMembersInjector = ListingActivity_MembersInjector.create(provideListingDaoProvider, provideFirebaseRemoteConfigProvider, provideFeedViewModelProvider, getSharedPreferencesProvider, provideRelatedFeedCallBackProvider, providePicassoProvider);
    this.photoSliderFragmentMembersInjector = PhotoSliderFragment_MembersInjector.create(providePicassoProvider);
    // The NotificationManager comes from the context through the network module. It is assigned
    // before the messaging service injector, its only consumer.
    this.provideNotificationManagerProvider = DoubleCheck.provider(NetworkModule_ProvideNotificationManagerFactory.create(builder.networkModule, providesContextProvider));
    this.myFirebaseMessagingServiceMembersInjector = MyFirebaseMessagingService_MembersInjector.create(providePublisherDaoProvider, provideNotificationManagerProvider, getSharedPrefrencesEditorProvider, getSharedPreferencesProvider);
    // FilterScreen takes nothing but the preferences.
    this.filterScreenMembersInjector = FilterScreen_MembersInjector.create(getSharedPreferencesProvider);
    // The notifications view model is built without a repository, straight from the main Retrofit,
    // the preferences and the shared disposable.
    this.provideNotificationsViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideNotificationsViewModelFactory.create(builder.viewModelModule, provideRetrofitProvider, getSharedPreferencesProvider, provideCompositeDisposableProvider));
    this.provideNotificationCallBackProvider = DoubleCheck.provider(StorageModule_ProvideNotificationCallBackFactory.create(builder.storageModule));
    this.notificationsMembersInjector = Notifications_MembersInjector.create(provideNotificationsViewModelProvider, getSharedPreferencesProvider, getSharedPrefrencesEditorProvider, providePicassoProvider, provideNotificationCallBackProvider);
    this.aboutUsMembersInjector = AboutUs_MembersInjector.create(providePicassoProvider, getSharedPreferencesProvider);
    // ContactUs receives the same cached WriteAStoryViewModel instance as WriteAStoryActivity.
    this.contactUsMembersInjector = ContactUs_MembersInjector.create(getSharedPreferencesProvider, provideWriteAStoryViewModelProvider);
    // Subscribe receives the same cached DrawerViewModel instance as HomeScreen.
    this.subscribeMembersInjector = Subscribe_MembersInjector.create(provideDrawerViewModelProvider, getSharedPreferencesProvider);
  }

  /**
   * Each inject method passes its target to an injector built in initialize. Every provider behind
   * those injectors is DoubleCheck-wrapped, so injecting a target again sets its fields to the
   * same instances as before.
   */
  @Override
  public void injectSplashScreen(SplashActivity target) {
    splashActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void injectLoginActivity(LoginActivity target) {
    loginActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void injectInterestActivity(InterestActivity target) {
    interestActivityMembersInjector.injectMembers(target);
  }

  /**
   * HomeScreen gets the widest set of values among the activities. Changing any provider it takes
   * affects every other target sharing that instance.
   */
  @Override
  public void injectHomeScreen(HomeScreen target) {
    homeScreenMembersInjector.injectMembers(target);
  }

  @Override
  public void injectFilterHomeFeedScreen(FilterHomeFeed target) {
    filterHomeFeedMembersInjector.injectMembers(target);
  }

  @Override
  public void injectUserProfileActivity(UserProfile target) {
    userProfileMembersInjector.injectMembers(target);
  }

  @Override
  public void injectEditUserProfileActivity(EditUserProfile target) {
    editUserProfileMembersInjector.injectMembers(target);
  }

  @Override
  public void injectArticleActivity(ArticleActivity target) {
    articleActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void injectRelatedVideoFeedActivity(RelatedVideoFeed target) {
    relatedVideoFeedMembersInjector.injectMembers(target);
  }

  /**
   * The fragment is injected from the same graph as its host screen, so its FeedViewModel is the
   * instance HomeScreen holds.
   */
  @Override
  public void injectYourFeedFragment(YourFeed target) {
    yourFeedMembersInjector.injectMembers(target);
  }

  @Override
  public void injectPublisherProfile(PublishersProfile target) {
    publishersProfileMembersInjector.injectMembers(target);
  }

  /**
   * Sets only the preferences, the editor and the disposable. The search fragments are injected
   * separately through their own methods.
   */
  @Override
  public void injectSeachActivity(SearchActivity target) {
    searchActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void injectSearchListingFragment(ListingSearchFragment target) {
    listingSearchFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void injectSearchArticleFragment(ArticleSearchFragment target) {
    articleSearchFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void injectTopSearchFragment(TopSearchFragment target) {
    topSearchFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void injectSearchPeopleFragment(SearchPeopleFragment target) {
    searchPeopleFragmentMembersInjector.injectMembers(target);
  }

  /**
   * Both follow-list screens receive the one cached FollowFollowingViewModel.
   */
  @Override
  public void injectPublishersYourFollow(PublishersYouFollow target) {
    publishersYouFollowMembersInjector.injectMembers(target);
  }

  @Override
  public void injectYourFollowers(YourFollowers target) {
    yourFollowersMembersInjector.injectMembers(target);
  }

  @Override
  public void injectYourBookmarks(Bookmarks target) {
    bookmarksMembersInjector.injectMembers(target);
  }

  @Override
  public void injectNearbyActivity(NearbyActivity target) {
    nearbyActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void injectChooseCityActivity(ChooseCity target) {
    chooseCityMembersInjector.injectMembers(target);
  }

  @Override
  public void injectYourPosts(YourPosts target) {
    yourPostsMembersInjector.injectMembers(target);
  }

  @Override
  public void injectNearbyLocationActivity(NearbyLocationActivity target) {
    nearbyLocationActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void injectWriteAStory(WriteAStoryActivity target) {
    writeAStoryActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void injectListingActivity(ListingActivity target) {
    listingActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void injectSliderFragment(PhotoSliderFragment target) {
    photoSliderFragmentMembersInjector.injectMembers(target);
  }

  /**
   * The service is injected from the same graph as the activities, so the publisher DAO and the
   * preferences it receives are the instances the screens use.
   */
  @Override
  public void injectMyFirebaseMessagingService(MyFirebaseMessagingService target) {
    myFirebaseMessagingServiceMembersInjector.injectMembers(target);
  }

  @Override
  public void injectFilterScreen(FilterScreen target) {
    filterScreenMembersInjector.injectMembers(target);
  }

  @Override
  public void injectNotificationScreen(Notifications target) {
    notificationsMembersInjector.injectMembers(target);
  }

  @Override
  public void injectAboutusActivity(AboutUs target) {
    aboutUsMembersInjector.injectMembers(target);
  }

  /**
   * Sets the preferences and the shared write-a-story view model on the target.
   */
  @Override
  public void injectContactusActivity(ContactUs target) {
    contactUsMembersInjector.injectMembers(target);
  }

  /**
   * Sets the shared drawer view model and the preferences on the target.
   */
  @Override
  public void injectSubscribeActivity(Subscribe target) {
    subscribeMembersInjector.injectMembers(target);
  }

  /**
   * Collects the module objects that the factories in initialize read. contextModule is the only
   * one that must be supplied.
   */
  public static final class Builder {
    /**
     * Each module field stays null until its setter is called or until build fills in a default.
     */
    private StorageModule storageModule;

    private ContextModule contextModule;

    private NetworkModule networkModule;

    private RepositoryModule repositoryModule;

    private ViewModelModule viewModelModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so passing null cannot clear
     * a module. To get the default, leave the setter uncalled.
     */
    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder viewModelModule(ViewModelModule viewModelModule) {
      this.viewModelModule = Preconditions.checkNotNull(viewModelModule);
      return this;
    }

    /**
     * For example, builder().contextModule(m).build() yields a component whose storage, network,
     * repository and view model modules are all new default instances.
     */
    public SoComponent build() {
      // Context has no default, because the context, preferences, database, Picasso and
      // NotificationManager factories all depend on it. Building without it throws
      // IllegalStateException naming ContextModule.
      if (contextModule == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
      }
      // The remaining modules fall back to their no-arg constructors, so only modules with
      // non-default setup need to be passed in.
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (viewModelModule == null) {
        this.viewModelModule = new ViewModelModule();
      }
      // The new component reads the builder's module fields only during construction. Later setter
      // calls do not affect it, and a second build returns another independent graph over the same
      // module objects.
      return new DaggerSoComponent(this);
    }
  }
}
