/*
 * Tells Dagger how to build each screen's view model from repositories, preferences, a named
 * Retrofit and a CompositeDisposable provided elsewhere in the graph. Every provider here is
 * @AppScope, so within one component each view model is built once, on first request. That one
 * object then goes to every class that injects it and outlives any single activity. Only the login
 * view model gets the PeopleAPI Retrofit and a SharedPreferences.Editor. Every other one that
 * takes a Retrofit gets CommonAPI.
 */
package dagger

import android.content.SharedPreferences
import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.repositories.DrawerRepository
import app.so.city.repositories.FeedRepository
import app.so.city.repositories.FollowFollowingRepository
import app.so.city.repositories.InterestsRepository
import app.so.city.repositories.LoginRepository
import app.so.city.repositories.NearbyRepository
import app.so.city.repositories.PublisherRepository
import app.so.city.repositories.SearchFeedRepository
import app.so.city.repositories.UserProfileRepository
import app.so.city.repositories.WriteAStoryRepository
import app.so.city.repositories.YourPostsRepository
import app.so.city.viewmodels.DrawerViewModel
import app.so.city.viewmodels.FeedViewModel
import app.so.city.viewmodels.FollowFollowingViewModel
import app.so.city.viewmodels.InterestsViewModel
import app.so.city.viewmodels.LoginViewModel
import app.so.city.viewmodels.NearbyFeedViewModel
import app.so.city.viewmodels.NotificationsViewModel
import app.so.city.viewmodels.PublisherViewModel
import app.so.city.viewmodels.SearchViewModel
import app.so.city.viewmodels.UserProfileViewModel
import app.so.city.viewmodels.WriteAStoryViewModel
import app.so.city.viewmodels.YourPostsViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Named
import retrofit2.Retrofit

/**
 * The screens' view models, one per component. RepositoryModule (with StorageModule and
 * NetworkModule) supplies what they are built from.
 */
@Module(includes = [RepositoryModule::class])
class ViewModelModule {

    @Provides
    @AppScope
    fun provideLoginViewModel(
        loginRepository: LoginRepository,
        sharedPreferencesEditor: SharedPreferences.Editor,
        @Named("PeopleAPI") retrofit: Retrofit,
        compositeDisposable: CompositeDisposable
    ): LoginViewModel {
        // The arguments are positional, so this order must follow LoginViewModel's constructor.
        return LoginViewModel(loginRepository, sharedPreferencesEditor, retrofit, compositeDisposable)
    }

    @Provides
    @AppScope
    fun provideInterestsViewModel(
        interestsRepository: InterestsRepository,
        compositeDisposable: CompositeDisposable
    ): InterestsViewModel {
        // Built from its repository and the disposable container alone, with no Retrofit or
        // preferences of its own.
        return InterestsViewModel(interestsRepository, compositeDisposable)
    }

    @Provides
    @AppScope
    fun provideDrawerViewModel(
        drawerRepository: DrawerRepository,
        compositeDisposable: CompositeDisposable
    ): DrawerViewModel {
        return DrawerViewModel(drawerRepository, compositeDisposable)
    }

    /**
     * Gets the CommonAPI Retrofit and SharedPreferences as well as its repository, so it has
     * direct access to the network and preferences besides the repository.
     */
    @Provides
    @AppScope
    fun provideFeedViewModel(
        feedRepository: FeedRepository,
        @Named("CommonAPI") retrofit: Retrofit,
        sharedPreferences: SharedPreferences,
        compositeDisposable: CompositeDisposable
    ): FeedViewModel {
        return FeedViewModel(feedRepository, retrofit, sharedPreferences, compositeDisposable)
    }

    @Provides
    @AppScope
    fun provideUserProfileViewModel(
        userProfileRepository: UserProfileRepository,
        compositeDisposable: CompositeDisposable
    ): UserProfileViewModel {
        // Like the interests and drawer view models, it receives only its repository and the
        // disposable container.
        return UserProfileViewModel(userProfileRepository, compositeDisposable)
    }

    @Provides
    @AppScope
    fun providePublisherViewModel(
        publisherRepository: PublisherRepository,
        @Named("CommonAPI") retrofit: Retrofit,
        sharedPreferences: SharedPreferences,
        compositeDisposable: CompositeDisposable
    ): PublisherViewModel {
        return PublisherViewModel(publisherRepository, retrofit, sharedPreferences, compositeDisposable)
    }

    /**
     * Takes IsFollowingDao directly next to its repository. FollowFollowingViewModel is the only
     * other provider here that does so.
     */
    @Provides
    @AppScope
    fun provideSearchViewModel(
        searchFeedRepository: SearchFeedRepository,
        @Named("CommonAPI") retrofit: Retrofit,
        isFollowingDao: IsFollowingDao,
        compositeDisposable: CompositeDisposable
    ): SearchViewModel {
        return SearchViewModel(searchFeedRepository, retrofit, isFollowingDao, compositeDisposable)
    }

    /**
     * Dagger matches these parameters by type and qualifier, not by order. The call below,
     * however, must follow FollowFollowingViewModel's constructor, which takes the DAO before the
     * Retrofit.
     */
    @Provides
    @AppScope
    fun provideFollowFollowingViewModel(
        followFollowingRepository: FollowFollowingRepository,
        isFollowingDao: IsFollowingDao,
        @Named("CommonAPI") retrofit: Retrofit,
        sharedPreferences: SharedPreferences,
        compositeDisposable: CompositeDisposable
    ): FollowFollowingViewModel {
        return FollowFollowingViewModel(
            followFollowingRepository, isFollowingDao, retrofit, sharedPreferences, compositeDisposable
        )
    }

    @Provides
    @AppScope
    fun provideNearbyFeedViewModel(
        nearbyRepository: NearbyRepository,
        @Named("CommonAPI") retrofit: Retrofit,
        sharedPreferences: SharedPreferences,
        compositeDisposable: CompositeDisposable
    ): NearbyFeedViewModel {
        // Built from the same four kinds of dependency as the feed, publisher and your-posts view
        // models.
        return NearbyFeedViewModel(nearbyRepository, retrofit, sharedPreferences, compositeDisposable)
    }

    @Provides
    @AppScope
    fun provideYourPostsViewModel(
        yourPostsRepository: YourPostsRepository,
        @Named("CommonAPI") retrofit: Retrofit,
        sharedPreferences: SharedPreferences,
        compositeDisposable: CompositeDisposable
    ): YourPostsViewModel {
        return YourPostsViewModel(yourPostsRepository, retrofit, sharedPreferences, compositeDisposable)
    }

    @Provides
    @AppScope
    fun provideWriteAStoryViewModel(
        writeAStoryRepository: WriteAStoryRepository,
        compositeDisposable: CompositeDisposable
    ): WriteAStoryViewModel {
        // Built without a Retrofit, like the other view models here that take only a repository.
        return WriteAStoryViewModel(writeAStoryRepository, compositeDisposable)
    }

    /**
     * The only view model here built without a repository. It gets the CommonAPI Retrofit,
     * preferences and the disposable container directly.
     */
    @Provides
    @AppScope
    fun provideNotificationsViewModel(
        @Named("CommonAPI") retrofit: Retrofit,
        sharedPreferences: SharedPreferences,
        compositeDisposable: CompositeDisposable
    ): NotificationsViewModel {
        return NotificationsViewModel(retrofit, sharedPreferences, compositeDisposable)
    }
}
