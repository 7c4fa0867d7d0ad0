// Stand-in for the media library's cue encoder: the duration, then each cue's text.
package encoding

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

object CuePacker {
    fun pack(durationUs: Long, cues: List<*>): ByteArray {
        val bytes = ByteArrayOutputStream()
        val out = DataOutputStream(bytes)
        out.writeLong(durationUs)
        out.writeInt(cues.size)
        for (cue in cues) {
            out.writeUTF(cue.toString())
        }
        return bytes.toByteArray()
    }
}
