// Stand-in for the support library's InputContentInfo wrapper.
package w0

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

class g_2(private val info: InputContentInfo) {
    fun i() = info.requestPermission()

    fun r(): Any = info

    fun getDescription(): ClipDescription = info.description

    fun h(): Uri = info.contentUri

    fun k(): Uri? = info.linkUri
}
