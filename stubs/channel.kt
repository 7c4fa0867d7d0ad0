// Stand-in for the Flutter engine's method channel types.
package channel

import messenger.MessageReply

/**
 * A JSONObject argument throws here, while Flutter's MethodCall reads it.
 */
class ChannelCall(@JvmField val method: String, @JvmField val arguments: Any?) {
    fun argument(key: String): Any? = (arguments as Map<*, *>?)?.get(key)
}

interface ChannelCallHandler {
    fun onMethodCall(call: ChannelCall, result: ChannelResult)
}

interface ChannelMessageHandler {
    fun runAndReply(message: Any?, reply: MessageReply)
}

interface ChannelReplyHandler {
    fun onMessage(response: Any?)
}

interface ChannelResult
