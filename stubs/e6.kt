// Plain stand-in for the Flutter engine's basic message channel: sends through the messenger.
package e6

import messenger.MessageReply

class g_2(
    private val messenger: (String, Any?, MessageReply) -> Unit,
    private val name: String,
    codec: jd.n_2,
    queue: Any?,
) {
    fun s(message: Any?, reply: MessageReply) = messenger(name, message, reply)
}
