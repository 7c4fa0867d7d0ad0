// Stand-in for the futures library's deferred-to-completer bridge.
package l1

import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.util.concurrent.CancellationException

class s0_2(kind: Int, private val completer: x.i_2, private val deferred: af.a1_2) {
    @OptIn(ExperimentalCoroutinesApi::class)
    fun invoke(cause: Throwable?) {
        when (cause) {
            null -> completer.value = deferred.job.getCompleted()
            is CancellationException -> completer.cancelled = true
            else -> completer.exception = cause
        }
    }
}
