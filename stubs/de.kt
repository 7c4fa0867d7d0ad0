// Plain stand-in for the Dart reply callbacks.
package de

fun interface b0_2 {
    fun invoke(result: Result<Any?>)
}

class n0(kind: Int, x: af.r_2) {
    @JvmField
    var reply: Any? = null
}
