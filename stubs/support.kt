// Stand-in for the media and key-event support types.
package support

import media.PlayerComponent

class ComponentOwner

class ComponentSlotImpl {
    @JvmField
    var component: PlayerComponent? = null
}

class KeyEventReply(@JvmField val callback: Any?)
