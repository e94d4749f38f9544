/*
 * Keeps the local like and bookmark tables in line with the server for the current user's posts.
 * performUserAction sends one like or bookmark change and inserts or deletes the matching row only
 * when the server reports success. handleResponse takes a fetched posts payload, rewrites the like
 * and bookmark row for each feed item and then stores every article. The DAO writes in onNext run
 * on the io thread the request uses, and the two getters hand callers the same DAO instances this
 * class writes through.
 */
package app.so.city.repositories

import android.content.SharedPreferences

import app.so.city.models.database.dao.ArticleDetailDao
import app.so.city.models.database.dao.IsBookmarkedDao
import app.so.city.models.database.dao.IsLikedDao
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.gson.BookmarkedListModel
import app.so.city.models.gson.LikedListModel
import app.so.city.models.gson.UserActionBody
import app.so.city.models.gson.UserActionResponse
import app.so.city.models.gson.yourPosts.YourPostsModel
import app.so.city.models.network.FeedInterface

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Named

import retrofit2.Retrofit

class YourPostsRepository @Inject constructor(
        @Named("CommonAPI")
        val retrofit: Retrofit,
        val articleDetailDao: ArticleDetailDao,
        val publisherDao: PublisherDao,
        val sharedPreferences: SharedPreferences,
        private val isLikedDao: IsLikedDao,
        private val isBookmarkedDao: IsBookmarkedDao
) {


    /**
     * A status of 1 adds the row and 0 removes it; for example action "like", status 1 and id "p1"
     * insert LikedListModel("p1"). Any other action or status, a refused request or an error
     * leaves the local tables unchanged.
     */
    private fun performUserAction(action: String?, uniqueId: String?, status: Int?, postType: String?, compositeDisposable: CompositeDisposable) {
        val retrofitService = retrofit.create(FeedInterface::class.java)
        // The timestamp is the send time in epoch milliseconds, and the literal "default" is sent
        // when no access token is stored.
        retrofitService.userAction(UserActionBody(sharedPreferences.getString("UserAccessToken", "default"), action, uniqueId, System.currentTimeMillis(), status, postType))
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<UserActionResponse> {

                    override fun onSubscribe(disposable: Disposable) {
                        compositeDisposable.add(disposable)
                    }

                    // Failures are dropped silently: nothing is reported to the caller and the
                    // local tables keep their previous state.
                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(t: UserActionResponse) {
                        if (t.success!!) {
                            if (action == "like" && status == 0) {
                                isLikedDao.delete(uniqueId)
                            } else if (action == "like" && status == 1) {
                                isLikedDao.insertLiked(LikedListModel(uniqueId!!))
                            } else if (action == "bookmark" && status == 0) {
                                isBookmarkedDao.delete(uniqueId)
                            } else if (action == "bookmark" && status == 1) {
                                isBookmarkedDao.insertBookmarked(BookmarkedListModel(uniqueId!!))
                            }
                        }
                    }

                    override fun onComplete() {

                    }

                })
    }


    /**
     * Returns the injected instance itself, so callers read the same rows that performUserAction
     * and handleResponse write.
     */
    fun isBookmarkedDao(): IsBookmarkedDao {
        return isBookmarkedDao
    }

    fun isLikedDao(): IsLikedDao {
        return isLikedDao
    }

    /**
     * Nothing is written when success is false. The feed list is walked in full before the article
     * list, so every feed item's like and bookmark state is set before any article is stored.
     */
    fun handleResponse(yourPostsModel: YourPostsModel) {

        if (yourPostsModel.success!!) {
            for (i in 0 until yourPostsModel.data.feed.size) {

                // isLiked is true when the user has liked the post
                if (yourPostsModel.data.feed[i].isLiked)
                    // When the entity id is null, null is passed as the model instead of the call
                    // being skipped.
                    isLikedDao.insertLiked(if (yourPostsModel.data.feed[i].feedEntity?.entityId != null) LikedListModel(yourPostsModel.data.feed[i].feedEntity?.entityId!!) else null)

                else
                // Not liked: remove any stored like for this entity
                    isLikedDao.delete(yourPostsModel.data.feed[i].feedEntity?.entityId)

                // isBookmarked is true when the user has bookmarked the post
                if (yourPostsModel.data.feed[i].isBookmarked) {
                    isBookmarkedDao.insertBookmarked(if (yourPostsModel.data.feed[i].feedEntity?.entityId != null) BookmarkedListModel(yourPostsModel.data.feed[i].feedEntity?.entityId!!) else null)
                } else // Not bookmarked: remove any stored bookmark for this entity
                    isBookmarkedDao.delete(yourPostsModel.data.feed[i].feedEntity?.entityId)
            }

            // Articles are inserted one by one in list order; how a repeated id is handled depends
            // on the DAO's insert.
            for (i in 0 until yourPostsModel.data.articles.size) {
                articleDetailDao.insertArticle(yourPostsModel.data.articles[i])
            }

        }

    }


    /**
     * Public entry point that forwards every argument unchanged to performUserAction.
     */
    fun userAction(action: String?, uniqueId: String?, status: Int?, postType: String?, compositeDisposable: CompositeDisposable) {
        performUserAction(action = action, uniqueId = uniqueId, status = status, postType = postType, compositeDisposable = compositeDisposable)
    }


}
