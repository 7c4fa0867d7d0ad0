// Stand-in for the coroutines library's job types; hands on to kotlinx.coroutines.
package af

import kotlinx.coroutines.CompletableDeferred

open class a1_2 {
    @JvmField
    val job = CompletableDeferred<Any?>()

    fun C(onCancelling: Boolean, handler: i_2) {
        job.invokeOnCompletion { handler.b.invoke(it) }
    }
}

class b0_2 : a1_2()

class i_2(kind: Int, @JvmField val b: l1.s0_2)

class r_2(n: Int)
