// Stand-in for the sign-in plugin's error.
package ud

enum class b_2 { AUTHORIZE_FAILURE }

class a_2(@JvmField val type: b_2, message: String?, @JvmField val details: Any?) : Exception(message)
