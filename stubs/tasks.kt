// Stand-in for the task library's success listener.
package tasks

interface SuccessListener {
    fun deliver(result: Any?)
}
