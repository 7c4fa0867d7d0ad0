// Stand-in for the media library's subtitle cues and sample queue.
package subtitles

class TimedCues(@JvmField val cues: List<*>, @JvmField val startTimeUs: Long, @JvmField val durationUs: Long) {
    @JvmField
    val endTimeUs = startTimeUs + durationUs
}

class CueSample(@JvmField val startTimeUs: Long, @JvmField val encoded: ByteArray)

class CueSampleQueue {
    @JvmField
    val samples = ArrayList<CueSample>()

    // -9223372036854775807 is the unset time
    @JvmField
    var seekTimeUs = -9223372036854775807L

    @JvmField
    val written = ArrayList<CueSample>()

    fun writeSample(sample: CueSample) {
        written.add(sample)
    }
}
