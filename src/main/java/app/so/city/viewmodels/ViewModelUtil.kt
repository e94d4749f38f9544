/*
 * Wraps an already built view model in a ViewModelProvider.Factory. The factory returns that same
 * instance whenever the requested class is its class or a supertype of it, and throws
 * IllegalArgumentException for any other class.
 */
package app.so.city.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A factory that hands ViewModelProviders the view model Dagger already built.
 */
object ViewModelUtil {

    fun <T : ViewModel> createFor(model: T): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(model.javaClass)) {
                    return model as T
                }
                throw IllegalArgumentException("unexpected model class $modelClass")
            }
        }
    }
}
