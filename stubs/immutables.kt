// Stand-in name for Guava's ImmutableList.Builder of timed cues.
package immutables

import com.google.common.collect.ImmutableList
import subtitles.TimedCues

typealias FrozenListBuilder = ImmutableList.Builder<TimedCues>
