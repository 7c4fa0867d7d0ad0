// Stand-in for the encoders library's JSON encoder. Maps, lists, strings, numbers and booleans are
// written as they are; any other value goes through its class's encoder in a.
package nb

import android.util.JsonWriter
import java.io.Writer

class d_2(@JvmField val a: Map<Class<*>, (Any) -> Any?>, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Boolean)

class e_2(@JvmField val b: Writer, private val a: Map<Class<*>, (Any) -> Any?>, c: Any?, d: Any?, e: Boolean) {
    private val json = JsonWriter(b)

    fun f(value: Any?): e_2 {
        when (value) {
            null -> json.nullValue()
            is String -> json.value(value)
            is Boolean -> json.value(value)
            is Number -> json.value(value)
            is Map<*, *> -> {
                json.beginObject()
                value.forEach { (key, item) -> f(item.also { json.name(key.toString()) }) }
                json.endObject()
            }
            is Iterable<*> -> {
                json.beginArray()
                value.forEach { f(it) }
                json.endArray()
            }
            else -> f((a[value.javaClass] ?: throw lb.b_2("No encoder for ${value.javaClass}")).invoke(value))
        }
        return this
    }

    fun h() = json.flush()
}
