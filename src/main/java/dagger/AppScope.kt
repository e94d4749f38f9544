/*
 * Scope annotation giving its bindings one instance per SoComponent.
 */
package dagger

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.BINARY)
@Scope
annotation class AppScope
