/*
 * Builds each repository from the Retrofit client, the DAOs and the SharedPreferences bound in
 * StorageModule and NetworkModule. Every provider here asks for the CommonAPI Retrofit, and none
 * uses PeopleAPI. Each repository is @AppScope, so all screens injected from one component share
 * one instance and whatever state it keeps. Providers only forward their arguments, so each
 * argument list must match its repository's constructor, whatever order Dagger's parameters are
 * declared in.
 */
package dagger

import android.content.SharedPreferences
import app.so.city.models.database.dao.ArticleDetailDao
import app.so.city.models.database.dao.FeedDao
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsFollowingDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.database.dao.PublisherFeedModelDao
import app.so.city.models.database.dao.UserDao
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
import javax.inject.Named
import retrofit2.Retrofit

/**
 * Including NetworkModule, and ContextModule through it, means any component that installs this
 * module also gets the Retrofit, Context and storage bindings without listing them.
 */
@Module(includes = [StorageModule::class, NetworkModule::class])
class RepositoryModule {

    /**
     * LoginRepository gets the preferences Editor but not SharedPreferences itself, unlike
     * InterestsRepository and UserProfileRepository, which get both.
     */
    @Provides
    @AppScope
    fun provideLoginRepository(
        userDao: UserDao,
        @Named("CommonAPI") retrofit: Retrofit,
        sharedPreferencesEditor: SharedPreferences.Editor
    ): LoginRepository {
        return LoginRepository(userDao, retrofit, sharedPreferencesEditor)
    }

    @Provides
    @AppScope
    fun provideFeedRepository(
        @Named("CommonAPI") retrofit: Retrofit,
        feedDao: FeedDao,
        articleDetailDao: ArticleDetailDao,
        publisherDao: PublisherDao,
        sharedPreferences: SharedPreferences,
        isFollowingDao: IsFollowingDao,
        isLikedDao: IsLikedDao,
        isBookmarkedDao: IsBookmarkedDao
    ): FeedRepository {
        // Arguments go in the order they are declared. FeedRepository is the only repository that
        // takes FeedDao, and one of the few that take all three of IsFollowingDao, IsLikedDao and
        // IsBookmarkedDao.
        return FeedRepository(
            retrofit,
            feedDao,
            articleDetailDao,
            publisherDao,
            sharedPreferences,
            isFollowingDao,
            isLikedDao,
            isBookmarkedDao
        )
    }

    /**
     * Takes the feed dependencies minus FeedDao and IsFollowingDao. The trailing commas are legal
     * Kotlin and change nothing.
     */
    @Provides
    @AppScope
    fun provideYourPostsRepository(
        @Named("CommonAPI") retrofit: Retrofit,
        articleDetailDao: ArticleDetailDao,
        publisherDao: PublisherDao,
        sharedPreferences: SharedPreferences,
        isLikedDao: IsLikedDao,
        isBookmarkedDao: IsBookmarkedDao,
    ): YourPostsRepository {
        return YourPostsRepository(
            retrofit,
            articleDetailDao,
            publisherDao,
            sharedPreferences,
            isLikedDao,
            isBookmarkedDao,
        )
    }

    /**
     * Needs only the user DAO and the API.
     */
    @Provides
    @AppScope
    fun provideDrawerRepository(
        userDao: UserDao,
        @Named("CommonAPI") retrofit: Retrofit
    ): DrawerRepository {
        return DrawerRepository(userDao, retrofit)
    }


    /**
     * The only provider that takes PublisherFeedModelDao, and the only one that combines UserDao
     * with the article and publisher DAOs.
     */
    @Provides
    @AppScope
    fun providePublisherRepository(
        @Named("CommonAPI") retrofit: Retrofit,
        publisherDao: PublisherDao,
        publisherFeedModelDao: PublisherFeedModelDao,
        articleDetailDao: ArticleDetailDao,
        sharedPreferences: SharedPreferences,
        isFollowingDao: IsFollowingDao,
        isLikedDao: IsLikedDao,
        isBookmarkedDao: IsBookmarkedDao,
        userDao: UserDao
    ): PublisherRepository {
        // The argument order differs from the parameter order: articleDetailDao comes second and
        // publisherDao fourth, as the constructor takes them. Swapping two DAOs of different types
        // fails to compile, so a mismatch shows up at build time, not at runtime.
        return PublisherRepository(
            retrofit,
            articleDetailDao,
            publisherFeedModelDao,
            publisherDao,
            sharedPreferences,
            isFollowingDao,
            isLikedDao,
            isBookmarkedDao,
            userDao
        )

    }

    @Provides
    @AppScope
    fun provideSearchFeedRepository(
        @Named("CommonAPI") retrofit: Retrofit,
        articleDetailDao: ArticleDetailDao,
        publisherDao: PublisherDao,
        sharedPreferences: SharedPreferences,
        isLikedDao: IsLikedDao,
        isBookmarkedDao: IsBookmarkedDao,
        isFollowingDao: IsFollowingDao,
    ): SearchFeedRepository {
        // Same argument set as FeedRepository without FeedDao, with IsFollowingDao moved to the
        // end.
        return SearchFeedRepository(
            retrofit,
            articleDetailDao,
            publisherDao,
            sharedPreferences,
            isLikedDao,
            isBookmarkedDao,
            isFollowingDao
        )
    }

    /**
     * Takes both the SharedPreferences reader and its Editor, next to the user DAO and the API.
     */
    @Provides
    @AppScope
    fun provideInterestsRepository(
        userDao: UserDao,
        @Named("CommonAPI") retrofit: Retrofit,
        sharedPreferences: SharedPreferences,
        sharedPreferencesEditor: SharedPreferences.Editor

    ): InterestsRepository {
        return InterestsRepository(userDao, retrofit, sharedPreferences, sharedPreferencesEditor)
    }

    /**
     * Same dependency list as InterestsRepository, in the same order.
     */
    @Provides
    @AppScope
    fun provideUserProfileRepository(
        userDao: UserDao,
        @Named("CommonAPI") retrofit: Retrofit,
        sharedPreferences: SharedPreferences,
        sharedPreferencesEditor: SharedPreferences.Editor

    ): UserProfileRepository {
        return UserProfileRepository(userDao, retrofit, sharedPreferences, sharedPreferencesEditor)
    }

    /**
     * The only DAO here is IsFollowingDao; the article and publisher DAOs are absent.
     */
    @Provides
    @AppScope
    fun provideFollowFollowingRepository(
        @Named("CommonAPI") retrofit: Retrofit,
        sharedPreferences: SharedPreferences,
        isFollowingDao: IsFollowingDao
    ): FollowFollowingRepository {
        return FollowFollowingRepository(retrofit, sharedPreferences, isFollowingDao)
    }

    /**
     * Reads articles and publishers but gets none of the like, bookmark or follow DAOs that the
     * other feed-style repositories take.
     */
    @Provides
    @AppScope
    fun provideNearbyRepository(
        @Named("CommonAPI") retrofit: Retrofit,
        articleDetailDao: ArticleDetailDao,
        publisherDao: PublisherDao,
        sharedPreferences: SharedPreferences
    ): NearbyRepository {
        return NearbyRepository(retrofit, articleDetailDao, publisherDao, sharedPreferences)
    }

    /**
     * Takes no DAO at all, only the API and preferences.
     */
    @Provides
    @AppScope
    fun provideWriteAStoryRepository(
        @Named("CommonAPI") retrofit: Retrofit,
        sharedPreferences: SharedPreferences
    ): WriteAStoryRepository {
        return WriteAStoryRepository(retrofit, sharedPreferences)
    }
}
