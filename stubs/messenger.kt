// Stand-in for the Flutter engine's binary reply and method-channel result.
package messenger

import channel.ChannelResult

fun interface MessageReply {
    fun reply(reply: Any?)
}

class ResultReply(private val reply: MessageReply) : ChannelResult {
    fun success(result: Any?) = reply.reply(listOf(result))

    fun notImplemented() = reply.reply(null)
}
