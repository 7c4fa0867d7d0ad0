// Stand-in for the media library's internals: a byte buffer and a clamp.
package i2

interface i_2 {
    fun a(value: Long): Long
}

class o_2(@JvmField val a: ByteArray)

object y_2 {
    fun k(value: Long, min: Long, max: Long): Long = maxOf(min, minOf(value, max))
}
