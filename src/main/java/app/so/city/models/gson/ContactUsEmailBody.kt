/*
 * Holds four contact fields: name, email, phone and message, each of which may be null.
 */
package app.so.city.models.gson

data class ContactUsEmailBody(
    val name: String?,
    val email: String?,
    val phone: String?,
    val message: String?
)
