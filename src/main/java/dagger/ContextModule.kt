package dagger

import android.content.Context

/**
 * The application Context, given once when the component is built (SoApplication passes itself).
 */
@Module
class ContextModule(private val context: Context) {

    @Provides
    @AppScope
    fun providesContext(): Context {
        return context
    }
}
