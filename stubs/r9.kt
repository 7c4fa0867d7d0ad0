// Stand-in for the task library: a finished task and its listeners.
package r9

interface c_2 {
    fun g(task: h_2): Any
}

interface d_2 {
    fun h(task: h_2)
}

interface a_2 {
    fun onFailure(e: Exception)
}

// A cancelled task has failed with no exception
class h_2(private val result: Any?, private val exception: Exception?, private val successful: Boolean = exception == null) {
    fun h(): Boolean = successful

    fun e(): Exception? = exception

    fun f(): Any? = result
}
