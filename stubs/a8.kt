// Plain stand-in for the messaging library: a new token request is a new task.
package a8

class m0(@JvmField val G: Any?) {
    fun k(): r9.h_2 = r9.h_2(null, null)
}
