// Stand-in for the Kotlin function interface of a one-argument callback.
package se

fun interface l {
    fun invoke(value: Any?)
}
