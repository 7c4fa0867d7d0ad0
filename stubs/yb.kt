// Plain stand-in for the messaging library's wakeful intents and completion source.
package yb

import android.content.Intent

object d0_2 {
    // Intents whose work is complete
    @JvmField
    val completed = ArrayList<Intent>()

    fun b(intent: Intent) {
        completed.add(intent)
    }
}

class f0_2 {
    @JvmField
    val b = Source()

    class Source {
        @JvmField
        var done = false

        @JvmField
        var result: Any? = null

        fun d(result: Any?) {
            done = true
            this.result = result
        }
    }
}
