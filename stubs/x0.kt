// Stand-in for the support library's insets listeners: each applies the insets as its view's padding.
package x0

import android.view.View
import l0.b_2

class f_2 {
    @JvmField
    val b = ArrayList<c_2>()

    @JvmField
    var c: b_2? = null

    @JvmField
    var d: b_2? = null
}

open class c_2(private val view: View) {
    @JvmField
    var c: b_2? = null

    @JvmField
    var d: b_2? = null

    open fun c() {
        val insets = c ?: return
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }
}
