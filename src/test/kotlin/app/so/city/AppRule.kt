package app.so.city

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagedList
import androidx.paging.PositionalDataSource
import app.so.city.backend.BackendServer
import app.so.city.models.database.SoDatabase
import app.so.city.models.gson.login.UserBody
import app.so.city.models.gson.login.UserModel
import app.so.city.models.network.UserInterface
import dagger.NetworkModule
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What screen tests share: the stand-in backend on a free port as the app's base URL, a user
 * signed in as the login keeps one, and waiting for the app's background work.
 */
class AppRule : ExternalResource() {

    val backend = BackendServer()
    val app: Context get() = RuntimeEnvironment.getApplication()
    val prefs: SharedPreferences get() = app.getSharedPreferences("default", Context.MODE_PRIVATE)

    override fun before() {
        val base = "http://127.0.0.1:${backend.start(0)}/"
        System.setProperty("so.base.url", base)
        System.setProperty("so.people.url", base)
    }

    override fun after() {
        backend.stop()
        System.clearProperty("so.base.url")
        System.clearProperty("so.people.url")
        // The sign-in stand-ins' accounts, which a test may have set.
        listOf("so.google.id", "so.google.email", "so.google.name", "so.facebook.token").forEach { System.clearProperty(it) }
    }

    /** Logs in at the backend and keeps token, username, user row and city as the app does. */
    fun signIn(email: String = "asha@example.com", city: String = "delhi", cityName: String = "Delhi"): UserModel {
        val network = NetworkModule()
        val answer = network.provideRetrofit(network.provideInterceptor()).create(UserInterface::class.java)
            .postUserDetails("google", UserBody(null, null, null, email, null, null, true)).blockingFirst()
        prefs.edit().putString("UserAccessToken", answer.data.accessToken)
            .putString("username", answer.data.user.username)
            .putString("current_city", city).putString("city_name", cityName).commit()
        SoDatabase.getDatabase(app).apply { getUserDao().addUser(answer.data.user) }.close()
        return answer.data.user
    }

    fun await(what: String, done: () -> Boolean) = awaitMain(what, done)

    /** Binds the lists' rows again; the observers on [owner]'s lifecycle then, which no rebind may add to. */
    fun observersAfterRebinding(owner: LifecycleOwner, vararg lists: RecyclerView): Int {
        lists.forEach { it.adapter!!.notifyItemRangeChanged(0, it.adapter!!.itemCount, 0) }
        await("rows bound again") { lists.none { it.hasPendingAdapterUpdates() || it.isLayoutRequested } }
        return (owner.lifecycle as LifecycleRegistry).observerCount
    }

    /** Taps views of the first row while the list works out its rows' places again: nothing comes of it. */
    fun tapWhileRebinding(list: RecyclerView, vararg ids: Int) = ids.forEach {
        list.adapter!!.notifyDataSetChanged()
        list.getChildAt(0).findViewById<View>(it)?.performClick()
    }

    /** While more load, a loading row follows the paged rows, which all keep their own type. */
    fun loadingRow(adapter: PagedListAdapter<*, *>, setNetworkState: (Boolean) -> Unit) {
        val n = adapter.currentList!!.size
        setNetworkState(false)
        assertEquals(listOf(n + 1, 0), listOf(adapter.itemCount, adapter.getItemViewType(n)))
        check(adapter.getItemViewType(n - 1) != 0) { "the last row shows the loading row" }
        setNetworkState(true)
        assertEquals(n, adapter.itemCount)
    }
}

/** A paged list of these rows, as a screen's adapter takes it (after submitList(null)). */
fun <T> pagedListOf(vararg rows: T): PagedList<T> = PagedList.Builder(object : PositionalDataSource<T>() {
    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<T>) = callback.onResult(rows.toList(), 0, rows.size)
    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<T>) = callback.onResult(emptyList())
}, 10).setNotifyExecutor { it.run() }.setFetchExecutor { it.run() }.build()

/** Runs the main looper until done() holds, for at most ten seconds. */
fun awaitMain(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}
