// Stand-in for the media library's reader that holds the caption outputs.
package r4

class u_2(@JvmField val c: List<MutableList<Any>>)
