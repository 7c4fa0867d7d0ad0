// Stand-in for the futures library's completer: what it was set to stays readable.
package x

interface j_2 {
    fun b(completer: i_2): Any
}

class i_2 {
    @JvmField
    var value: Any? = null

    @JvmField
    var exception: Throwable? = null

    @JvmField
    var cancelled = false
}
