/*
 * Receives Firebase Cloud Messaging pushes, turns them into system notifications and reports
 * refreshed device tokens to the backend. onMessageReceived counts every message, then takes one
 * of two paths: a message with a non-blank notification body goes to buildNotification as a plain
 * notification, while a data-only message is unpacked into title, type, read time, image and
 * publisher fields for sendNotification, which builds custom collapsed and expanded RemoteViews.
 * Both paths show a notification only when both "UserAccessToken" and "current_city" are stored in
 * shared preferences. uniqueNotificationNumber is set at the start of each message and then read
 * as the notification id and as part of the tap intent's action. onNewToken stores the new token
 * first and then uploads it through Retrofit and RxJava.
 */
package app.so.city.notifications

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import android.text.format.DateUtils
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.so.city.R
import app.so.city.SoApplication
import app.so.city.models.Config
import app.so.city.models.database.dao.PublisherDao
import app.so.city.models.gson.UserActionResponse
import app.so.city.models.gson.notifications.NotificationsTokenBody
import app.so.city.models.network.NotificationsInterface
import app.so.city.utils.ImageHandler
import app.so.city.views.activities.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.URL
import java.util.Random
import javax.inject.Inject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Lint's InlinedApi check is turned off for the whole class; constants such as IMPORTANCE_HIGH are
 * compile-time ints copied into the bytecode, so reading them does not need the newer platform at
 * run time.
 */
@SuppressLint("InlinedApi")
class MyFirebaseMessagingService : FirebaseMessagingService() {

    init {
        SoApplication.component.injectMyFirebaseMessagingService(this)
    }

    /**
     * Redrawn for each message in the range 0 to 59999; two messages that draw the same number
     * share an id, and the later one replaces the earlier notification.
     */
    private var uniqueNotificationNumber = 0

    private val CHANNELID = "sonotification"
    private val IMPORTANCE = NotificationManager.IMPORTANCE_HIGH
    private val ARTICLE_NOTIFICATIONS = "ARTICLE"

    @Inject
    lateinit var publisherDao: PublisherDao

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var sharedPreferencesEditor: SharedPreferences.Editor

    @Inject
    lateinit var notificationManager: NotificationManager

    /**
     * Holds the token upload subscription so it can be disposed once the call completes.
     */
    var compositeDisposable = CompositeDisposable()
    /**
     * Overwritten on every sendNotification call; it holds only the most recent tap intent.
     */
    private var notiIntent: Intent? = null

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param body FCM message body received.
     */
    private fun buildNotification(body: String?, title: String?) {
        // Set Notification Channel for Oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Recreating a channel that already exists is allowed; the system keeps the existing
            // channel's behaviour settings and can update only its name, so these values take
            // effect only the first time.
            val channel = NotificationChannel(CHANNELID, ARTICLE_NOTIFICATIONS, IMPORTANCE)
            channel.enableLights(true)
            channel.enableVibration(true)
            channel.lightColor = Color.GREEN
            channel.canShowBadge()
            channel.setShowBadge(true)
            notificationManager.createNotificationChannel(channel)
        }

        // This builder sets no content intent, unlike the one in sendNotification.
        val notificationBuilder = NotificationCompat.Builder(this, CHANNELID)
            .setSmallIcon(R.drawable.so)
            .setContentTitle(title)
            .setContentText(body)
            .setTicker("You have a SO notification.")
            .setColor(resources.getColor(R.color.colorAccent))
            .setLargeIcon(BitmapFactory.decodeResource(this.resources, R.drawable.ic_launcher))
            .setAutoCancel(true)

        // Set notification Priority for older devices
        notificationBuilder
            .setPriority(Notification.PRIORITY_HIGH)
            .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
            .setVibrate(longArrayOf(100, 100))


        // Reuses the random number drawn in onMessageReceived for this message.
        notificationManager.notify(
            uniqueNotificationNumber /* ID of notification */,
            notificationBuilder.build())
    }

    /**
     * Downloads the image on the calling thread through getBitmapFromURL; if the download fails,
     * the image view gets a null bitmap.
     */
    private fun getCollapsedNotificationView(
        title: String?,
        imageUrl: String?,
        notiType: String?,
    ): RemoteViews {
        val collapsedLayoutView =
            RemoteViews(packageName, R.layout.push_notification_collapsed_layout)
        collapsedLayoutView.setImageViewBitmap(
            R.id.iv_push_collapsed_image,
            getBitmapFromURL(imageUrl),
        )
        collapsedLayoutView.setTextViewText(R.id.tv_push_collased_title, title)
        // Shows the time at which the view is built, not the send time, in the device's time
        // format.
        collapsedLayoutView.setTextViewText(
            R.id.noti_time,
            DateUtils.formatDateTime(this.applicationContext,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME))
        // Only the exact type "VIDEO" reveals the play icon; any other value leaves the layout's
        // default visibility.
        if (notiType == "VIDEO") {
            collapsedLayoutView.setViewVisibility(R.id.noti_video_play_2, View.VISIBLE)
        }
        return collapsedLayoutView
    }

    /**
     * Downloads the same image a second time, separately from the collapsed view.
     */
    private fun getExpandedNotificationView(
        title: String?,
        imageUrl: String?,
        publisher: String?,
        readTime: String?,
        notiType: String?,
    ): RemoteViews {
        val view = RemoteViews(packageName, R.layout.push_notification_layout)
        view.setImageViewBitmap(R.id.iv_push_image, getBitmapFromURL(imageUrl))
        view.setTextViewText(R.id.tv_push_title, title)
        view.setTextViewText(R.id.tv_push_publisher, publisher.toString())

        // For "ARTICLE" the estimatedTime text is shown exactly as received; every other type
        // reads it as milliseconds.
        if (notiType == "ARTICLE") {
            view.setTextViewText(R.id.tv_push_readTime,
                " \u2022 " + readTime)
        } else {
            if (readTime != null) {
                // readTime must be a whole number here, because toLong throws otherwise. For
                // example, "125000" gives 125 seconds, which is 2 minutes, so the view shows " • 2
                // min 5 sec"; "45000" gives 0 minutes and shows " • 45 sec".
                if ((readTime.toLong() / 1000) / 60 > 0) {
                    view.setTextViewText(
                        R.id.tv_push_readTime,
                        " \u2022 " + readTime.toLong() / 1000 / 60 + " min " + (readTime.toLong() / 1000) % 60 + " sec",
                    )
                } else {
                    view.setTextViewText(R.id.tv_push_readTime,
                        " \u2022 " + (readTime.toLong() / 1000) % 60 + " sec")
                }
            }
        }
        if (notiType == "VIDEO") {
            view.setViewVisibility(R.id.noti_video_play, View.VISIBLE)
        }
        return view
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param title FCM title received.
     * @param imageUrl URL of the notification image.
     */
    private fun sendNotification(
        title: String?,
        imageUrl: String?,
        imageSlug: String?,
        articleId: String?,
        publisherName: String?,
        publisherId: String?,
        city: String?,
        readTime: String?,
        notiType: String?,
    ) {
        // Extras are attached only when at least one of the two keys is stored; if neither is
        // present, SplashActivity receives only the action.
        if (!sharedPreferences.contains("UserAccessToken") and !sharedPreferences.contains("current_city")
        ) {
            notiIntent = Intent(this, SplashActivity::class.java).apply {
                // The request code below is always 0, and extras are ignored when Android matches
                // PendingIntents, so the per-message number in the action keeps one notification's
                // intent from being reused by another.
                action = "push_notification_flow$uniqueNotificationNumber"
            }
        } else {
            notiIntent = Intent(this, SplashActivity::class.java).apply {
                action = "push_notification_flow$uniqueNotificationNumber"

                putExtra("publisher", publisherId)
                putExtra("articleId", articleId)
                putExtra("city", city)
                putExtra("origin", "notification")
                putExtra("type", notiType)
                putExtra("imageSlug", imageSlug)
            }
        }

        // With FLAG_UPDATE_CURRENT, a matching existing PendingIntent keeps its identity but takes
        // this intent's extras. Android 12 and later also want it said whether it may change.
        val pendingIntent = PendingIntent.getActivity(this, 0, notiIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // Set Notification Channel for Oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNELID, ARTICLE_NOTIFICATIONS, IMPORTANCE)
            channel.enableLights(true)
            channel.enableVibration(true)
            channel.lightColor = Color.GREEN
            channel.canShowBadge()
            channel.setShowBadge(true)
            notificationManager.createNotificationChannel(channel)
        }

        // Create simple notification
        val notificationBuilder = NotificationCompat.Builder(this, CHANNELID)
            .setSmallIcon(R.drawable.so)
            .setTicker("You have a SO notification.")
            .setLargeIcon(BitmapFactory.decodeResource(this.resources, R.drawable.ic_launcher))
            .setCustomContentView(getCollapsedNotificationView(title, imageUrl, notiType))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setCustomBigContentView(getExpandedNotificationView(title,
                imageUrl,
                publisherName,
                readTime,
                notiType))

        // Set notification Priority for older devices
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH)

        notificationBuilder.setContentIntent(pendingIntent).setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
            .setVibrate(longArrayOf(100, 100))

        notificationManager.notify(
            uniqueNotificationNumber /* ID of notification */,
            notificationBuilder.build())
    }

    /**
     * Builds a fresh Retrofit instance with Gson conversion and an RxJava2 call adapter on every
     * call; both the request and its callbacks run on the io scheduler.
     */
    private fun sendTokenToServer(fcmId: String) {

        val retrofit = Retrofit.Builder()
            .baseUrl(Config.BASE_URL)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        val service = retrofit.create(NotificationsInterface::class.java)

        // The platform tag is sent together with the token.
        val token = NotificationsTokenBody("ANDROID", fcmId)

        // START NETWORK CALL
        service.sendTokenToServer(token)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : Observer<UserActionResponse> {
                // clear disposes the finished subscription and empties the container.
                override fun onComplete() {
                    // CLEAR SUBSCRIPTION WHEN DONE
                    compositeDisposable.clear()
                }

                override fun onError(e: Throwable) {
                    // A failed upload only writes false under "tokennotsent"; no retry is made
                    // here.
                    sharedPreferencesEditor.putBoolean("tokennotsent", false).apply()
                }

                override fun onSubscribe(d: Disposable) {
                    // Registering the subscription lets the clear in onComplete dispose it.
                    compositeDisposable.add(d)
                }

                // The response body is ignored; only completion or failure matters.
                override fun onNext(userActionResponse: UserActionResponse) {
                }
            })
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        // The received counter below is incremented before any check, so messages that end up not
        // shown are still counted.
        uniqueNotificationNumber = Random().nextInt(60000)
        // Count received notifications

        sharedPreferencesEditor.putInt("notification_count",
            sharedPreferences.getInt("notification_count", 0) + 1).apply()
        // A null message also falls into the data branch, where every field then reads as null.
        if (!remoteMessage?.notification?.body.isNullOrBlank()) {
            if (sharedPreferences.contains("UserAccessToken") and
                sharedPreferences.contains("current_city")
            ) {
                buildNotification(remoteMessage?.notification?.body,
                    remoteMessage?.notification?.title)
            }
        } else {
            // Any backslash is removed, so a title sent as It\'s is shown as It's.
            var title = remoteMessage?.data?.get("title")

            if (title != null && title.contains("\\")) {
                title = title.replace("\\", "")
            }

            val type = remoteMessage?.data?.get("type")

            // A blank estimatedTime becomes null, so the expanded view for non-article types omits
            // the read time.
            var readTime = remoteMessage?.data?.get("estimatedTime")
            if (readTime.isNullOrBlank()) {
                readTime = null
            } else {
                readTime = remoteMessage?.data?.get("estimatedTime")
            }
            var imageSlug: String? = null
            var imageUrl: String? = null
            // When the slug is null or blank, a fixed fallback slug is used for the image while
            // imageSlug keeps the empty value; the image size uses the stored screen width, or
            // 1080 if none is stored.
            if (remoteMessage?.data?.get("imageSlug").isNullOrBlank()) {
                imageSlug = remoteMessage?.data?.get("imageSlug")
                imageUrl =
                    ImageHandler.getImageUrlFromSlug("so-delhi534.png", sharedPreferences.getInt("screen_width", 1080))
            } else {
                imageSlug = remoteMessage?.data?.get("imageSlug")
                imageUrl =
                    ImageHandler.getImageUrlFromSlug(imageSlug, sharedPreferences.getInt("screen_width", 1080))
            }

            // Data keys map as follows: displayName to the publisher's shown name, createdBy to
            // the publisher id and _id to the article id.
            val publisher = remoteMessage?.data?.get("displayName")
            val publisherId = remoteMessage?.data?.get("createdBy")
            val articleId = remoteMessage?.data?.get("_id")

            val city: String?

            city = if (sharedPreferences.contains("current_city")) {
                sharedPreferences.getString("current_city", "delhi")
            } else {
                null
            }

            // The notification is posted only when both the token and the city are stored.
            if (sharedPreferences.contains("UserAccessToken") and
                sharedPreferences.contains("current_city")) {
                sendNotification(
                    title,
                    imageUrl,
                    imageSlug,
                    articleId,
                    publisher,
                    publisherId,
                    city,
                    readTime,
                    type)

            }
        }
    }


    /**
     * The token is saved before the upload, so it stays stored even if sending it fails.
     */
    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)

        storeRegIdInPref(newToken)

        sendTokenToServer(newToken)
    }

    private fun storeRegIdInPref(token: String) {
        sharedPreferencesEditor.putString("firebaseToken", token).apply()
    }

    /**
     * Blocking download: a null or malformed address, a network error or any other exception
     * yields null, and decodeStream also returns null for data it cannot decode.
     */
    fun getBitmapFromURL(src: String?): Bitmap? {
        return try {
            val url = URL(src)
            val input = url.openConnection().getInputStream()
            BitmapFactory.decodeStream(input)
        } catch (e: Exception) {
            null
        }
    }
}
