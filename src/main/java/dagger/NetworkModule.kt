/*
 * Supplies app-wide network and platform objects to the Dagger graph: one OkHttpClient that backs
 * two Retrofit instances, which are told apart by @Named qualifiers, plus remote config, the
 * notification manager, audio attributes and Picasso. Every binding is @AppScope, so each is built
 * once per component and then reused. The Context comes from the included ContextModule.
 */
package dagger

import android.app.NotificationManager
import android.content.Context
import app.so.city.models.Config
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.picasso.Picasso
import java.util.concurrent.TimeUnit
import javax.inject.Named
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module(includes = [ContextModule::class])
class NetworkModule {

    @Provides
    @AppScope
    fun provideFirebaseRemoteConfig(): FirebaseRemoteConfig {
        return FirebaseRemoteConfig.getInstance()
    }

    @Provides
    @AppScope
    fun provideInterceptor(): OkHttpClient? {
        val interceptor = HttpLoggingInterceptor()
        // At level NONE the logging interceptor passes traffic through without logging it, so the
        // level must be raised to see requests.
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        // Connect, write and read each time out after one minute.
        return OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .addInterceptor(interceptor)
            .build()
    }

    @Provides
    @AppScope
    @Named("CommonAPI")
    fun provideRetrofit(client: OkHttpClient?): Retrofit {
        val builder = Retrofit.Builder()
            .baseUrl(Config.BASE_URL)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())

        // The !! turns a null client into a NullPointerException while the graph is being built.
        return builder.client(client!!).build()
    }

    /**
     * Built the same way as CommonAPI but rooted at Config.PEOPLE_BASE_URL. Both use the one
     * scoped OkHttpClient and its timeouts.
     */
    @Provides
    @AppScope
    @Named("PeopleAPI")
    fun provideRetrofit2(client: OkHttpClient?): Retrofit {
        val builder = Retrofit.Builder()
            .baseUrl(Config.PEOPLE_BASE_URL)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
        return builder.client(client!!).build()
    }

    @Provides
    @AppScope
    fun provideNotificationManager(context: Context): NotificationManager {
        // The cast is needed because getSystemService returns an untyped object.
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }


    @Provides
    @AppScope
    fun provideAudioAttributes(): AudioAttributes {
        // Media usage with movie content type, for video playback with sound.
        return AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.CONTENT_TYPE_MOVIE)
            .build()
    }

    @Provides
    @AppScope
    fun providePicasso(context: Context): Picasso {
        // A default Picasso built from the injected Context. Scoping keeps a single instance, so
        // its cache is shared.
        return Picasso.Builder(context)
            .build()
    }
}
