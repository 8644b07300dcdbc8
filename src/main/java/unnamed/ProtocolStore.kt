/*
 * Keeps the agreement page URLs fetched from the backend, keyed by agreement name
 * (privacy_agreement, user_agreement).
 */
package unnamed

object ProtocolStore {
    fun put(key: String, url: String) = SpHelper.putString(key, url)

    fun get(key: String): String? = SpHelper.getString(key)
}
