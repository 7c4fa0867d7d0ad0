// Stand-in for the media library's player types and listener.
package media

import captions.CaptionGroup

class PlayerParameters

class PlayerAttributes

class PlayerMetadata

class PlayerComponent

interface PlayerListener {
    fun onParametersChanged(parameters: PlayerParameters?)

    fun onAttributesChanged(attributes: PlayerAttributes?)

    fun onCaptions(captions: CaptionGroup?)

    fun onMetadataChanged(metadata: PlayerMetadata?)

    fun onItemsChanged(items: List<*>?)
}
