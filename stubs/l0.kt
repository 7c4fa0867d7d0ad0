// Stand-in for the support library's insets value.
package l0

data class b_2(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    companion object {
        fun b(a: b_2, b: b_2) = b_2(maxOf(a.left, b.left), maxOf(a.top, b.top), maxOf(a.right, b.right), maxOf(a.bottom, b.bottom))
    }
}
