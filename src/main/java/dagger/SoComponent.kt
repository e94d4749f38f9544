/*
 * Dagger component that builds the object graph and fills the @Inject members of activities,
 * fragments and the messaging service. Each inject method takes one concrete target type, and
 * Dagger generates member injection for exactly that type and its superclasses. Passing a subclass
 * therefore leaves the subclass's own fields empty. Modules other than ViewModelModule reach the
 * graph only through that module's includes. Because the component carries @AppScope, one kept
 * component instance yields app-wide single instances of the scoped repositories and network
 * objects, while building a second component yields a fresh set.
 */
package dagger

import app.so.city.notifications.MyFirebaseMessagingService
import app.so.city.views.activities.AboutUs
import app.so.city.views.activities.ArticleActivity
import app.so.city.views.activities.Bookmarks
import app.so.city.views.activities.ChooseCity
import app.so.city.views.activities.ContactUs
import app.so.city.views.activities.EditUserProfile
import app.so.city.views.activities.FilterHomeFeed
import app.so.city.views.activities.FilterScreen
import app.so.city.views.activities.HomeScreen
import app.so.city.views.activities.InterestActivity
import app.so.city.views.activities.ListingActivity
import app.so.city.views.activities.LoginActivity
import app.so.city.views.activities.NearbyActivity
import app.so.city.views.activities.NearbyLocationActivity
import app.so.city.views.activities.Notifications
import app.so.city.views.activities.PublishersProfile
import app.so.city.views.activities.PublishersYouFollow
import app.so.city.views.activities.RelatedVideoFeed
import app.so.city.views.activities.SearchActivity
import app.so.city.views.activities.SplashActivity
import app.so.city.views.activities.Subscribe
import app.so.city.views.activities.UserProfile
import app.so.city.views.activities.WriteAStoryActivity
import app.so.city.views.activities.YourFollowers
import app.so.city.views.activities.YourPosts
import app.so.city.views.fragments.home_screen.YourFeed
import app.so.city.views.fragments.listing.PhotoSliderFragment
import app.so.city.views.fragments.search.ArticleSearchFragment
import app.so.city.views.fragments.search.ListingSearchFragment
import app.so.city.views.fragments.search.SearchPeopleFragment
import app.so.city.views.fragments.search.TopSearchFragment

/**
 * NetworkModule and RepositoryModule bindings are available here only if ViewModelModule includes
 * them, directly or through other modules.
 */
@Component(
    modules = [ViewModelModule::class]
)
@AppScope
interface SoComponent {
    /**
     * The target must already exist, and this call must run before any of its injected fields are
     * used, since until then they are unset.
     */
    fun injectSplashScreen(splashActivity: SplashActivity)

    fun injectLoginActivity(loginActivity: LoginActivity)

    /**
     * Method names mean nothing to Dagger; only the parameter type decides which members get
     * injected.
     */
    fun injectSubscribeActivity(subscribeActivity: Subscribe)

    fun injectListingActivity(listingActivity: ListingActivity)

    fun injectWriteAStory(writeAStoryActivity: WriteAStoryActivity)

    fun injectYourFollowers(yourFollowers: YourFollowers)

    /**
     * Android creates the service itself, so Dagger cannot construct it; the service has to pass
     * itself in here to get its fields.
     */
    fun injectMyFirebaseMessagingService(myFirebaseMessagingService: MyFirebaseMessagingService)

    fun injectSeachActivity(searchActivity: SearchActivity)

    fun injectFilterScreen(filterScreen: FilterScreen)

    fun injectFilterHomeFeedScreen(filterHomeFeed: FilterHomeFeed)

    fun injectHomeScreen(homeScreen: HomeScreen)

    fun injectInterestActivity(interestActivity: InterestActivity)

    fun injectChooseCityActivity(chooseCity: ChooseCity)

    fun injectEditUserProfileActivity(editProfile: EditUserProfile)

    fun injectYourPosts(yourPosts: YourPosts)

    fun injectPublishersYourFollow(publishersYouFollow: PublishersYouFollow)

    fun injectRelatedVideoFeedActivity(relatedVideoFeed: RelatedVideoFeed)

    fun injectYourBookmarks(yourBookmarks: Bookmarks)

    fun injectContactusActivity(contactusActivity: ContactUs)

    fun injectNotificationScreen(notificationScreen: Notifications)

    fun injectPublisherProfile(publishersProfile: PublishersProfile)

    fun injectUserProfileActivity(userProfile: UserProfile)

    fun injectAboutusActivity(aboutusActivity: AboutUs)

    /**
     * Each fragment type needs its own method, even where fragments share a base class, because
     * injection follows the declared parameter type.
     */
    fun injectYourFeedFragment(yourFeedFragment: YourFeed)

    fun injectArticleActivity(articleActivity: ArticleActivity)

    fun injectNearbyActivity(nearby: NearbyActivity)

    fun injectNearbyLocationActivity(nearbyLocationActivity: NearbyLocationActivity)

    fun injectSearchPeopleFragment(searchPeopleFragment: SearchPeopleFragment)

    fun injectSearchArticleFragment(articleSearchFragment: ArticleSearchFragment)

    fun injectSearchListingFragment(listingSearchFragment: ListingSearchFragment)

    fun injectTopSearchFragment(topSearchFragment: TopSearchFragment)

    fun injectSliderFragment(photoSliderFragment: PhotoSliderFragment)

}
