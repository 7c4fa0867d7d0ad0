// Stand-in for the Kotlin result box.
package ge

class f_2(@JvmField val a: Any?)
