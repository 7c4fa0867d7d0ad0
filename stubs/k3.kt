// Stand-in for the media library's caption readers: each output gets the data with its time.
package k3

import i2.o_2

interface d_2 {
    fun c(time: Long, data: o_2)
}

object b_2 {
    fun f(time: Long, data: o_2, outputs: List<MutableList<Any>>) = outputs.forEach { it.add(Triple('f', time, data)) }

    fun g(time: Long, data: o_2, outputs: List<MutableList<Any>>) = outputs.forEach { it.add(Triple('g', time, data)) }
}
