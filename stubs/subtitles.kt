// Stand-in for the media library's subtitle sample queue.
package subtitles

import androidx.media3.common.C

class CueSample(@JvmField val startTimeUs: Long, @JvmField val encoded: ByteArray)

class CueSampleQueue {
    @JvmField
    val samples = ArrayList<CueSample>()

    @JvmField
    var seekTimeUs = C.TIME_UNSET

    @JvmField
    val written = ArrayList<CueSample>()

    fun writeSample(sample: CueSample) {
        written.add(sample)
    }
}
