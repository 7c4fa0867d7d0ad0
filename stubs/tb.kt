// Stand-in for the installations library's id cache.
package tb

import java.io.File

class c_2(@JvmField val c: Store) {
    class Store(private val file: File) {
        fun E(): File = file
    }
}
