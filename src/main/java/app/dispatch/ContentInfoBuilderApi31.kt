package app.dispatch

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

/**
 * Builds a platform [ContentInfo] on API 31 and above.
 */
class ContentInfoBuilderApi31(clip: ClipData, source: Int) : u0.c_2 {
    private val builder = ContentInfo.Builder(clip, source)

    override fun b(linkUri: Uri?) {
        builder.setLinkUri(linkUri)
    }

    override fun setExtras(extras: Bundle?) {
        builder.setExtras(extras)
    }

    override fun build(): Any = builder.build()
}
