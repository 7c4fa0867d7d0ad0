// Stand-in for the Kotlin failure result.
package z8

object f_2 {
    fun l(error: Throwable): Any = Result.failure<Any?>(error)
}
