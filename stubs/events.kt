// Stand-in for the listener interfaces of the media and caption libraries.
package events

interface EventConsumer {
    fun accept(value: Any?)
}

interface ListenerEvent {
    fun invoke(listener: Any?)
}
