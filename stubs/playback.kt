// Stand-in for the media library's player holder.
package playback

import media.PlayerParameters

class PlayerHost(@JvmField val player: Player) {
    class Player(@JvmField val parameters: PlayerParameters?)
}
