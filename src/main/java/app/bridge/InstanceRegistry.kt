package app.bridge

/**
 * Identifier to instance map of the objects created from the Dart side.
 */
class InstanceRegistry {
	private val instances = HashMap<Long, Any>()

	fun addInstance(identifier: Long, instance: Any) {
		require(!instances.containsKey(identifier)) { "Identifier has already been added: $identifier" }
		instances[identifier] = instance
	}

	fun getInstance(identifier: Long): Any? = instances[identifier]
}

/** One registrar serves every API; its instanceManager is the InstanceRegistry. */
class ProxyApiRegistrar(@JvmField val instanceManager: InstanceRegistry)

class WebStorageApi(@JvmField val registrar: ProxyApiRegistrar)

class ProxyApi(@JvmField val registrar: ProxyApiRegistrar)

/** The object registered for a ProxyApi's pigeon_newInstance call. */
class ProxiedObject(@JvmField val api: ProxyApi)

/** Holds the Kotlin callback of a pigeon_newInstance send. */
class CallbackHolder(@JvmField val callback: (Result<Unit>) -> Unit)
