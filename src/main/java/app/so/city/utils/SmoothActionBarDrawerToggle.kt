/*
 * Defers one piece of work until the navigation drawer has stopped moving: a caller passes a
 * Runnable to runWhenIdle, and the next time the drawer state becomes idle it runs once and is
 * dropped.
 */
package app.so.city.utils

import android.app.Activity

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

class SmoothActionBarDrawerToggle(
    activity: Activity,
    drawerLayout: DrawerLayout,
    toolbar: Toolbar,
    openDrawerContentDescRes: Int,
    closeDrawerContentDescRes: Int,
) :
    ActionBarDrawerToggle(
        activity,
        drawerLayout,
        toolbar,
        openDrawerContentDescRes,
        closeDrawerContentDescRes
    ) {

    private var runnable: Runnable? = null

    override fun onDrawerStateChanged(newState: Int) {
        super.onDrawerStateChanged(newState)
        if (runnable != null && newState == DrawerLayout.STATE_IDLE) {
            runnable?.run()
            runnable = null
        }
    }

    /**
     * Only one runnable is held, so a second call before the drawer settles replaces the first,
     * and only the latest one runs.
     */
    fun runWhenIdle(runnable: Runnable) {
        this.runnable = runnable
    }
}
