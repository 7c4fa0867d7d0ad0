// Stand-in for the Flutter engine's key-event result callback.
package keyboard

fun interface KeyEventResultCallback {
    fun onKeyEventHandled(handled: Boolean)
}
