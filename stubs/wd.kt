// Plain stand-in for the billing plugin's Dart-side objects and callback API.
package wd

import messenger.MessageReply

enum class a0_2 { INAPP, SUBS }

object n0 {
    fun a(value: Any?, reply: de.b0_2) = reply.invoke(Result.success(value))
}

data class n_2(val result: Any?, val extra: String)

data class k(val result: Any?, val extra: String)

data class f0_2(val result: Any?, val products: List<Any?>)

data class m0(val id: String, val token: String, val kind: a0_2)

data class l0_2(val originalId: String?, val token: String, val products: List<m0>)

class f_2(@JvmField val a: (String, Any?, MessageReply) -> Unit) {
    companion object b {
        fun a(): Any = jd.n_2()
    }
}

class e_2(private val reply: de.n0, channelName: String, kind: Int) : MessageReply {
    override fun reply(reply: Any?) {
        this.reply.reply = reply
    }
}
