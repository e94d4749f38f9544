// Stand-in for the phone the app runs on: Robolectric is the host. It starts the stand-in backend
// behind a phone network's latency, hands the app its messaging token as FCM does on a first
// start, starts the manifest's launcher activity, follows every activity the app starts or
// finishes, answers the activities outside the app (sign-in, image pick) and takes commands one a
// line from standard input or the file named by the system property phone.script. As on a phone,
// the main looper runs on its own thread, each message as it is posted; each command runs on it.
//   tap ID [POSITION [CHILD_ID]]   tap a view by id name; in a list, the row at POSITION (or a view in it)
//   type ID TEXT...                type text into a view
//   scroll ID DY                   a finger's quick swipe over a view, DY pixels up (negative: down)
//   enter ID                       press the keyboard's action key (the view's imeOptions) in a field
//   open URL                       open a link as when it is tapped in another app
//   menu ID                        pick a menu item
//   back                           press back
//   wait [SECONDS]                 wait until the app is idle, after SECONDS on the phone's clock
//   show                           the current activity and the texts of its visible views
//   screen FILE.png                the window, drawn in native graphics mode
//   push KEY=VALUE...              a push message to the app's messaging service
//   notifications                  the posted notifications, numbered, with their texts
//   tap-notification N             tap notification N (send its content intent)
// It is run by stubs/host/phone (see the README), not by the tests.
package app.so.city.host

import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.service.notification.StatusBarNotification
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Phone {

    private class Screen(val controller: ActivityController<out Activity>, val intent: Intent, val requestCode: Int) {
        val activity: Activity get() = controller.get()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val screens = ArrayList<Screen>()

    @Test
    fun run() {
        val port = System.getProperty("phone.port", "8080").toInt()
        val backend = Class.forName(BACKEND).getConstructor().newInstance()
        backend.javaClass.getMethod("start", Int::class.java).invoke(backend, port)
        backend.javaClass.getMethod("setLatency", Long::class.java).invoke(backend, LATENCY)
        println("backend on port $port")
        onMain {
            // The device stands at India Gate, Delhi, and lets the app read its location.
            shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
            shadowOf(app.getSystemService(android.location.LocationManager::class.java)).simulateLocation(
                android.location.Location("gps").apply { latitude = 28.6129; longitude = 77.2295 })
            // FCM's first start: the app gets its registration token.
            val (serviceClass, service) = messagingService()
            serviceClass.getMethod("onNewToken", String::class.java).invoke(service, UUID.randomUUID().toString())

            val launcher = app.packageManager.queryIntentActivities(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
            ).first().activityInfo
            start(Intent(Intent.ACTION_MAIN).setClassName(app.packageName, launcher.name), -1)
        }
        settle()
        onMain { show() }

        val input = System.getProperty("phone.script")?.let { File(it).bufferedReader() } ?: System.`in`.bufferedReader()
        while (screens.isNotEmpty()) {
            print("> ")
            System.out.flush()
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty() || line.startsWith("#")) continue
            println(line)
            val words = line.split(Regex("\\s+"))
            try {
                if (words[0] == "scroll") swipe(words[1], words[2].toInt()) else onMain { command(words) }
            } catch (e: Exception) {
                println("! ${e.javaClass.simpleName}: ${e.message}")
            }
            settle(if (words[0] == "wait") words.getOrNull(1)?.toLongOrNull() ?: 0 else 0)
        }
        println("the app has no screen left")
        backend.javaClass.getMethod("stop").invoke(backend)
    }

    private fun command(words: List<String>) {
        val activity = screens.last().activity
        when (words[0]) {
            "tap" -> tap(find(words[1]), words.getOrNull(2)?.toInt(), words.getOrNull(3))
            "type" -> (find(words[1]) as EditText).setText(words.drop(2).joinToString(" "))
            "enter" -> (find(words[1]) as TextView).let { it.onEditorAction(it.imeOptions and EditorInfo.IME_MASK_ACTION) }
            "open" -> start(Intent(Intent.ACTION_VIEW, Uri.parse(words[1])).addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1)
            "menu" -> shadowOf(activity).clickMenuItem(id(words[1]))
            "back" -> activity.onBackPressed()
            "wait" -> Unit // each command is followed by settle(), this one with its seconds
            "show" -> show()
            "screen" -> screen(File(words[1]))
            "push" -> push(words.drop(1).associate { it.substringBefore('=') to it.substringAfter('=') })
            "notifications" -> notifications().forEachIndexed { i, posted -> println("$i: ${texts(posted).joinToString(" | ")}") }
            "tap-notification" -> tapNotification(notifications()[words[1].toInt()])
            else -> println("? tap, type, scroll, enter, open, menu, back, wait, show, screen, push, notifications, tap-notification")
        }
    }

    private fun id(name: String): Int =
        app.resources.getIdentifier(name, "id", app.packageName).takeIf { it != 0 }
            ?: app.resources.getIdentifier(name, "id", "android").takeIf { it != 0 }
            ?: throw IllegalArgumentException("no id $name")

    /** The views on screen: the latest dialog when one shows, then the current activity. */
    private fun roots(): List<View> {
        val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        return listOfNotNull(dialog?.window?.decorView, screens.last().activity.window.decorView)
    }

    private fun find(name: String): View {
        val id = id(name)
        return roots().firstNotNullOfOrNull { root -> shown(root).firstOrNull { it.id == id } }
            ?: roots().firstNotNullOfOrNull { it.findViewById<View>(id) }
            ?: throw IllegalArgumentException("$name is not on screen")
    }

    private fun shown(view: View): List<View> =
        if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { shown(group.getChildAt(it)) } } ?: emptyList())

    private fun tap(view: View, position: Int?, child: String?) {
        if (position == null) {
            check(view.performClick()) { "nothing happens on a tap there" }
            return
        }
        val row: View = when (view) {
            is RecyclerView -> {
                view.scrollToPosition(position)
                view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY))
                view.layout(view.left, view.top, view.right, view.bottom)
                view.findViewHolderForAdapterPosition(position)?.itemView ?: throw IllegalArgumentException("no row $position")
            }
            is AdapterView<*> -> {
                view.setSelection(position)
                val item = view.getChildAt(position - view.firstVisiblePosition) ?: throw IllegalArgumentException("no row $position")
                if (child == null) {
                    view.performItemClick(item, position, view.getItemIdAtPosition(position))
                    return
                }
                item
            }
            else -> throw IllegalArgumentException("not a list")
        }
        val target = if (child == null) row else row.findViewById(id(child)) ?: throw IllegalArgumentException("no $child in row")
        check(target.performClick()) { "nothing happens on a tap there" }
    }

    /**
     * A finger's swipe through the activity: down on the view's part on the screen (the swipe centred on it where it
     * can be), five moves 16 ms apart that take it DY pixels up, then up, so that a list drags and flings on, and
     * nested scrolling (a collapsing app bar) takes its part, as on a phone. Event times are the finger's own, so a
     * swipe flings the same each time.
     */
    private fun swipe(name: String, dy: Int) {
        val (x, y) = onMain {
            val shown = Rect().also { check(find(name).getGlobalVisibleRect(it)) { "$name is off the screen" } }
            shown.exactCenterX() to (shown.exactCenterY() + dy / 2f).coerceIn(shown.top + 1f, shown.bottom - 1f)
        }
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, step: Int) = onMain {
            val event = MotionEvent.obtain(down, down + 16L * step, action, x, y - dy * step / 5f, 0)
            screens.last().activity.dispatchTouchEvent(event)
            event.recycle()
        }
        touch(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            touch(MotionEvent.ACTION_MOVE, step)
        }
        touch(MotionEvent.ACTION_UP, 5)
    }

    private fun show() {
        println("== ${screens.last().activity.javaClass.simpleName}")
        for (root in roots()) for (view in shown(root)) {
            if (view !is TextView) continue
            val text = (view.text?.toString()?.takeIf { it.isNotBlank() } ?: (view as? EditText)?.hint?.let { "($it)" })
                ?: continue
            val name = if (view.id != View.NO_ID) runCatching { app.resources.getResourceEntryName(view.id) }.getOrNull() else null
            println("${name ?: "-"}: ${text.replace('\n', ' ')}")
        }
    }

    private fun screen(file: File) {
        val decor = screens.last().activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("drawn to $file")
    }

    /** The service that the manifest registers for messaging events, created. */
    private fun messagingService(): Pair<Class<out android.app.Service>, android.app.Service> {
        val service = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0
        ).first().serviceInfo
        val serviceClass = Class.forName(service.name).asSubclass(android.app.Service::class.java)
        return serviceClass to Robolectric.buildService(serviceClass).create().get()
    }

    /** Hands a data message to the messaging service. */
    private fun push(data: Map<String, String>) {
        val (serviceClass, instance) = messagingService()
        val messageClass = Class.forName("com.google.firebase.messaging.RemoteMessage")
        val notificationClass = Class.forName("com.google.firebase.messaging.RemoteMessage\$Notification")
        val message = messageClass.getConstructor(Map::class.java, notificationClass).newInstance(data, null)
        serviceClass.getMethod("onMessageReceived", messageClass).invoke(instance, message)
        println("pushed $data")
    }

    private val notificationManager get() = app.getSystemService(NotificationManager::class.java)!!

    private fun notifications() = notificationManager.activeNotifications.toList()

    /** What a posted notification shows: its title and text, or the texts of its own layout. */
    private fun texts(posted: StatusBarNotification): List<String> {
        val notification = posted.notification
        val given = listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT).mapNotNull { notification.extras.getCharSequence(it)?.toString() }
        if (given.isNotEmpty()) return given
        val layout = (notification.bigContentView ?: notification.contentView)?.apply(app, null) ?: return emptyList()
        return shown(layout).mapNotNull { (it as? TextView)?.text?.toString()?.takeIf { text -> text.isNotBlank() } }
    }

    /** Sends the notification's content intent, and takes it away when it cancels itself on a tap. */
    private fun tapNotification(posted: StatusBarNotification) {
        posted.notification.contentIntent.send()
        if (posted.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) notificationManager.cancel(posted.tag, posted.id)
    }

    private fun start(intent: Intent, requestCode: Int) {
        val component = intent.component ?: intent.resolveActivity(app.packageManager)
        if (component == null || component.packageName != app.packageName) {
            outside(intent, requestCode)
            return
        }
        val flags = intent.flags
        if (flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            while (screens.isNotEmpty()) close(screens.last(), deliver = false)
        } else if (flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && screens.any { it.activity.javaClass.name == component.className }) {
            while (screens.last().activity.javaClass.name != component.className) close(screens.last(), deliver = false)
            close(screens.last(), deliver = false)
        }
        screens.lastOrNull()?.controller?.pause()
        val activityClass = Class.forName(component.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(activityClass, intent.setComponent(component))
        screens.add(Screen(controller, intent, requestCode))
        controller.setup()
        screens.getOrNull(screens.size - 2)?.controller?.stop()
    }

    /** What the phone does for an activity outside the app: picks an image, signs in, or opens it. */
    private fun outside(intent: Intent, requestCode: Int) {
        println("(outside the app: ${intent.action} ${intent.dataString ?: ""} ${intent.type ?: ""})".replace(Regex("\\s+\\)"), ")"))
        if (requestCode < 0 || screens.isEmpty()) return
        val result = Intent()
        if (intent.type?.startsWith("image") == true || intent.action == Intent.ACTION_PICK || intent.action == Intent.ACTION_GET_CONTENT) {
            val picture = File(app.cacheDir, "picked.png")
            picture.outputStream().use {
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3F7FBF.toInt()) }
                    .compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            result.data = Uri.fromFile(picture)
        }
        shadowOf(screens.last().activity).receiveResult(intent, Activity.RESULT_OK, result)
    }

    private fun close(screen: Screen, deliver: Boolean) {
        val index = screens.indexOf(screen)
        screens.removeAt(index)
        screen.controller.pause().stop().destroy()
        val below = screens.getOrNull(index - 1) ?: return
        if (deliver && screen.requestCode >= 0) {
            shadowOf(below.activity).receiveResult(screen.intent, shadowOf(screen.activity).resultCode, shadowOf(screen.activity).resultIntent)
        }
        if (index == screens.size) below.controller.restart().resume()
    }

    /** Follows the activities the app started or finished since the last look. */
    private fun follow(): Boolean {
        var changed = false
        while (true) {
            val started = shadowOf(app).nextStartedActivityForResult ?: break
            shadowOf(app).clearNextStartedActivities()
            start(started.intent, started.requestCode)
            changed = true
        }
        for (screen in screens.filter { it.activity.isFinishing || it.activity.isDestroyed }) {
            close(screen, deliver = true)
            changed = true
        }
        return changed
    }

    /** Runs the given work on the main thread, as one of its messages, and waits for it. */
    private fun <T> onMain(work: () -> T): T {
        val task = FutureTask(work)
        Handler(Looper.getMainLooper()).post(task)
        try {
            return task.get()
        } catch (e: ExecutionException) {
            throw e.cause ?: e
        }
    }

    /** Lets the clock go, and the main looper run, for at least [seconds] and until the app has been quiet for a while. */
    private fun settle(seconds: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        val until = SystemClock.uptimeMillis() + seconds * 1000
        val deadline = System.currentTimeMillis() + 30_000 + seconds * 1000
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < deadline && screens.isNotEmpty()) {
            val busy = !looper.isIdle
            looper.idleFor(Duration.ofMillis(50))
            if (onMain { frame(); follow() } || busy) quietSince = System.currentTimeMillis()
            if (System.currentTimeMillis() - quietSince > 700 && SystemClock.uptimeMillis() >= until) return
            Thread.sleep(20)
        }
    }

    private val frameBitmap by lazy { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) }

    /**
     * Draws the current screen, as a phone does each frame: pre-draw listeners run (a coordinator layout moves the views
     * that follow an app bar), and what moves in drawing (a drawer's slide) goes on.
     */
    private fun frame() {
        val decor = screens.lastOrNull()?.activity?.window?.decorView ?: return
        if (decor.width > 0) { decor.viewTreeObserver.dispatchOnPreDraw(); decor.draw(Canvas(frameBitmap)) }
    }

    companion object {
        /** The stand-in backend's server class in stubs/backend. */
        const val BACKEND = "app.so.city.backend.BackendServer"

        /** How long the phone's network takes to answer a request, in milliseconds. */
        const val LATENCY = 200L
    }
}
