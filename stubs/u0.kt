// Stand-in for the support library's view, insets and content types.
package u0

import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContentInfo
import android.view.View
import android.view.WindowInsets

interface t_2 {
    fun x(view: View, insets: c2_2): c2_2
}

class c2_2(insets: WindowInsets) {
    @JvmField
    val a = Impl(insets)

    class Impl(private val insets: WindowInsets) {
        fun h(typeMask: Int) = of(insets.getInsets(typeMask))

        fun i(typeMask: Int) = of(insets.getInsetsIgnoringVisibility(typeMask))

        private fun of(insets: android.graphics.Insets) = l0.b_2(insets.left, insets.top, insets.right, insets.bottom)
    }
}

interface c_2 {
    fun b(linkUri: Uri?)

    fun setExtras(extras: Bundle?)

    fun build(): Any
}

class d_2 : c_2 {
    @JvmField
    var b: ClipData? = null

    @JvmField
    var c = 0

    @JvmField
    var linkUri: Uri? = null

    @JvmField
    var extras: Bundle? = null

    override fun b(linkUri: Uri?) {
        this.linkUri = linkUri
    }

    override fun setExtras(extras: Bundle?) {
        this.extras = extras
    }

    override fun build(): Any = this
}

/**
 * Below API 31 the content comes back unchanged here, whereas ViewCompat still runs the view's
 * compat listener and fallback.
 */
object r0_2 {
    // Returns what the view did not consume
    fun i(view: View, content: Any): Any? =
        if (Build.VERSION.SDK_INT >= 31) view.performReceiveContent(content as ContentInfo) else content
}

object i2_2 {
    fun b(reply: de.b0_2, error: ud.a_2) = reply.invoke(Result.failure(error))
}
