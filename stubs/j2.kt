// Stand-in for the media library's listener event.
package j2

interface s {
    fun invoke(listener: Any?)
}
