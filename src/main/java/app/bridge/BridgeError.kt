package app.bridge

/**
 * The error a Dart reply or a failed call carries: code, message and details.
 */
class BridgeError(
	@JvmField val code: String,
	override val message: String?,
	@JvmField val details: Any?,
) : Throwable(message)
