// Stand-in for the material library's listener interface.
package ia

interface a_2 {
    fun d()
}
