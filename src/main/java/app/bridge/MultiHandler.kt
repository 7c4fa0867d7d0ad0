/*
 * Routes many unrelated callback interfaces through one class: the kind number given at
 * construction picks the branch each overridden method runs, and target holds the one object that
 * branch casts and uses. Channel replies are turned into a success or error for a held callback,
 * or into a handled flag for a key event, while incoming create calls register an object under a
 * caller-given identifier and reply with a list. Other branches build objects by reflection or
 * allocation, push player state to listeners, queue encoded subtitle samples and forward
 * credential results. onMethodCall serves activity requests for Bluetooth permission, battery
 * optimization settings, a keep-alive room service and screen sharing. Each method casts target to
 * the type its branch needs, so a handler must be built with a kind and target that match the
 * method it will receive.
 */
package app.bridge

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.view.View
import android.webkit.WebStorage

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.media3.common.C
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.extractor.text.CueEncoder
import androidx.media3.extractor.text.CuesWithTiming

import captions.CaptionGroup

import cc.lightc.app.MainActivity
import cc.lightc.app.RoomKeepAliveService

import channel.ChannelCall
import channel.ChannelCallHandler
import channel.ChannelMessageHandler
import channel.ChannelReplyHandler
import channel.ChannelResult

import com.google.android.gms.internal.ads.go1
import com.google.android.gms.internal.play_billing.o1_2
import com.google.android.gms.tasks.OnSuccessListener
import com.google.common.collect.ImmutableList
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.reflect.ReflectionHelper

import credentials.CredentialCallback
import credentials.CredentialResultCallback

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

import keyboard.KeyEventResultCallback

import matching.ViewMatcher

import media.PlayerAttributes
import media.PlayerComponent
import media.PlayerListener
import media.PlayerMetadata
import media.PlayerParameters

import messenger.MessageReply
import messenger.ResultReply

import org.json.JSONException
import org.json.JSONObject

import playback.PlayerHost

import subtitles.CueSample
import subtitles.CueSampleQueue

import support.ComponentOwner
import support.ComponentSlotImpl
import support.KeyEventReply

/**
 * Each interface method below branches on kind, and any kind a method does not list falls to that
 * method's else branch, so an unexpected kind still runs the else branch and its cast.
 */
class MultiHandler :
	ChannelMessageHandler,
	ChannelReplyHandler,
	OnSuccessListener<Any?>,
	ObjectConstructor<Any?>,
	ViewMatcher,
	Consumer<Any>,
	ChannelCallHandler,
	ListenerSet.Event<Any> {
	// Selects which behaviour each callback method runs
	@JvmField
	val kind: Int

	/**
	 * The object the selected branch works on; its type depends on kind, for example a
	 * CueSampleQueue for kind 17 in accept or a MainActivity in onMethodCall.
	 */
	@JvmField
	val target: Any?

	constructor(kind: Int, target: Any?) {
		this.kind = kind
		this.target = target
	}

	/**
	 * Fixes kind at 29, which invoke handles in its else branch by assigning component to a
	 * ComponentSlotImpl listener.
	 */
	constructor(owner: ComponentOwner?, component: PlayerComponent?) {
		kind = 29
		target = component
	}

	/**
	 * Returns true as soon as view is an instance of any class in the target array; an empty array
	 * gives false, and so does a null view, because isInstance(null) is false.
	 */
	override fun matchesAnyClass(view: View?): Boolean {
		for (type in target as Array<Class<*>>) {
			if (type.isInstance(view)) {
				return true
			}
		}
		return false
	}

	/**
	 * Kind 17 turns timed cues into an encoded sample for a queue; every other kind just appends
	 * the cues to an ImmutableList.Builder held in target.
	 */
	override fun accept(value: Any) {
		when (kind) {
			// The sample is always kept in queue.samples. It is written immediately only when
			// seekTimeUs is C.TIME_UNSET, or when the cue ends at or after seekTimeUs.
			17 -> {
				val queue = target as CueSampleQueue
				val timedCues = value as CuesWithTiming
				val startTimeUs = timedCues.startTimeUs
				val cues = timedCues.cues
				// The cue list is encoded together with its duration, while the start time is kept
				// beside the bytes in the sample.
				val encoded = CueEncoder().encode(cues, timedCues.durationUs)
				val sample = CueSample(startTimeUs, encoded)
				queue.samples.add(sample)
				val seekTimeUs = queue.seekTimeUs
				// Example: with seekTimeUs 5000000, a cue ending at 4000000 stays only in samples,
				// while one ending at 5000000 or later is written at once.
				if (seekTimeUs == C.TIME_UNSET || timedCues.endTimeUs >= seekTimeUs) {
					queue.writeSample(sample)
				}
			}

			else -> {
				(target as ImmutableList.Builder<CuesWithTiming>).add(value as CuesWithTiming?)
			}
		}
	}

	/**
	 * Kinds 0, 1, 3, 4, 6 and 7 answer the reply to a new-instance message for one type each and
	 * differ only in the type name and channel text they pass on; any other kind reads a key event
	 * reply.
	 */
	override fun onMessage(response: Any?) {
		when (kind) {
			0 -> {
				val callback = (target as CallbackHolder).callback
				if (response is List<*>) {
					// A list longer than one element is reported as an error, as code, message
					// and details. A shorter list is a success.
					if (response.size > 1) {
						// Elements 0 and 1 are cast to non-null strings and element 2 may be null;
						// the built BridgeError goes to go1.s along with the type name and the
						// callback.
						go1.s(
							BridgeError(
								response[0] as String,
								response[1] as String,
								response[2] as String?,
							),
							"WebSettings",
							callback,
						)
					} else {
						// An empty or one-element list completes the callback with Unit, whatever
						// that element holds.
						callback(Result.success(Unit))
					}
				} else {
					// A reply that is not a list, null included, is reported with the
					// channel-error code and a message naming this type's channel.
					go1.u(
						"channel-error",
						"Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebSettings.pigeon_newInstance'.",
						"",
						"WebSettings",
						callback,
					)
				}
			}

			1 -> {
				val callback = (target as CallbackHolder).callback
				if (response is List<*>) {
					if (response.size > 1) {
						go1.s(
							BridgeError(
								response[0] as String,
								response[1] as String,
								response[2] as String?,
							),
							"WebStorage",
							callback,
						)
					} else {
						callback(Result.success(Unit))
					}
				} else {
					go1.u(
						"channel-error",
						"Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebStorage.pigeon_newInstance'.",
						"",
						"WebStorage",
						callback,
					)
				}
			}

			3 -> {
				val callback = (target as CallbackHolder).callback
				if (response is List<*>) {
					if (response.size > 1) {
						go1.s(
							BridgeError(
								response[0] as String,
								response[1] as String,
								response[2] as String?,
							),
							"WebView",
							callback,
						)
					} else {
						callback(Result.success(Unit))
					}
				} else {
					go1.u(
						"channel-error",
						"Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebView.pigeon_newInstance'.",
						"",
						"WebView",
						callback,
					)
				}
			}

			4 -> {
				val callback = (target as CallbackHolder).callback
				if (response is List<*>) {
					if (response.size > 1) {
						go1.s(
							BridgeError(
								response[0] as String,
								response[1] as String,
								response[2] as String?,
							),
							"WebViewClient",
							callback,
						)
					} else {
						callback(Result.success(Unit))
					}
				} else {
					go1.u(
						"channel-error",
						"Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.pigeon_newInstance'.",
						"",
						"WebViewClient",
						callback,
					)
				}
			}

			6 -> {
				val callback = (target as CallbackHolder).callback
				if (response is List<*>) {
					if (response.size > 1) {
						go1.s(
							BridgeError(
								response[0] as String,
								response[1] as String,
								response[2] as String?,
							),
							"WebViewPoint",
							callback,
						)
					} else {
						callback(Result.success(Unit))
					}
				} else {
					go1.u(
						"channel-error",
						"Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewPoint.pigeon_newInstance'.",
						"",
						"WebViewPoint",
						callback,
					)
				}
			}

			7 -> {
				val callback = (target as CallbackHolder).callback
				if (response is List<*>) {
					if (response.size > 1) {
						go1.s(
							BridgeError(
								response[0] as String,
								response[1] as String,
								response[2] as String?,
							),
							"X509Certificate",
							callback,
						)
					} else {
						callback(Result.success(Unit))
					}
				} else {
					go1.u(
						"channel-error",
						"Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.X509Certificate.pigeon_newInstance'.",
						"",
						"X509Certificate",
						callback,
					)
				}
			}

			else -> {
				// A null response or a JSON error leaves handled false, so the callback then
				// reports the key event as not handled.
				val keyEventReply = target as KeyEventReply

				var handled = false
				if (response != null) {
					try {
						handled = (response as JSONObject).getBoolean("handled")
					} catch (e: JSONException) {
						Log.e(
							"KeyEventChannel",
							"Unable to unpack JSON message: $e",
						)
					}
				}

				(keyEventReply.callback as KeyEventResultCallback).onKeyEventHandled(handled)
			}
		}
	}

	/**
	 * Both branches read the identifier from the first message element, register an object under
	 * it in the instance registry and reply with a list; kind 2 registers the process-wide
	 * WebStorage instance, other kinds a new ProxiedObject wrapping api.
	 */
	override fun runAndReply(message: Any?, reply: MessageReply) {
		when (kind) {
			2 -> {
				val api = target as WebStorageApi
				val identifier = (message as List<Any?>)[0] as Long
				val replyList: List<Any?> = try {
					(api.registrar.instanceManager as InstanceRegistry).addInstance(
						identifier,
						WebStorage.getInstance(),
					)
					o1_2.F(null)
				} catch (t: Throwable) {
					// A failure becomes a three-element reply: a BridgeError keeps its own code,
					// message and details, while any other throwable gives its simple class name,
					// its toString text and a string with its cause and stack trace.
					if (t is BridgeError) {
						listOf(t.code, t.message, t.details)
					} else {
						listOf(
							t.javaClass.simpleName,
							t.toString(),
							"Cause: " + t.cause + ", Stacktrace: " + Log.getStackTraceString(
								t,
							),
						)
					}
				}
				// The reply is sent whether registration succeeded or threw, so the caller gets an
				// answer in both cases.
				reply.reply(replyList)
			}

			else -> {
				val api = target as ProxyApi
				val identifier = (message as List<Any?>)[0] as Long
				val replyList: List<Any?> = try {
					(api.registrar.instanceManager as InstanceRegistry).addInstance(
						identifier,
						ProxiedObject(api),
					)
					// Same reply shape as kind 2; only the registered object differs.
					o1_2.F(null)
				} catch (t: Throwable) {
					if (t is BridgeError) {
						listOf(t.code, t.message, t.details)
					} else {
						listOf(
							t.javaClass.simpleName,
							t.toString(),
							"Cause: " + t.cause + ", Stacktrace: " + Log.getStackTraceString(
								t,
							),
						)
					}
				}
				reply.reply(replyList)
			}
		}
	}

	override fun construct(): Any? {
		return when (kind) {
			14 -> {
				// Kind 14 builds through the no-argument constructor. Other kinds allocate the
				// class through UnsafeAllocator.INSTANCE.
				val constructor = target as Constructor<*>
				try {
					constructor.newInstance()
				} catch (e: InstantiationException) {
					throw RuntimeException(
						"Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args",
						e,
					)
				} catch (e: InvocationTargetException) {
					// The rethrown exception wraps the cause thrown inside the constructor rather
					// than the reflective wrapper, so callers see the real failure.
					throw RuntimeException(
						"Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args",
						e.cause,
					)
				} catch (e: IllegalAccessException) {
					throw RuntimeException(
						"Unexpected IllegalAccessException occurred (Gson 2.12.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
						e,
					)
				}
			}

			else -> {
				val type = target as Class<*>
				try {
					// The instance is created without running any constructor of type, so its
					// fields start at their default values.
					UnsafeAllocator.INSTANCE.newInstance(type)
				} catch (e: Exception) {
					throw RuntimeException(
						"Unable to create instance of " + type + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
						e,
					)
				}
			}
		}
	}

	/**
	 * Kind 9 passes the callback, which may be null, together with the result to a function of
	 * CredentialProviderPlayServicesImpl; other kinds invoke the credential result callback
	 * directly.
	 */
	override fun onSuccess(result: Any?) {
		when (kind) {
			9 -> {
				val callback = target as CredentialCallback?
				CredentialProviderPlayServicesImpl.`$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8`(callback, result)
			}

			else -> {
				val callback = target as CredentialResultCallback
				callback.invoke(result)
			}
		}
	}

	/**
	 * Each kind hands one stored value to a PlayerListener; kind 25 differs in reading the
	 * parameters from host.player at the moment the event runs instead of using a value stored up
	 * front.
	 */
	override fun invoke(listener: Any) {
		when (kind) {
			22 -> {
				val parameters = target as PlayerParameters?
				(listener as PlayerListener).onParametersChanged(parameters)
			}

			23 -> {
				val attributes = target as PlayerAttributes?
				(listener as PlayerListener).onAttributesChanged(attributes)
			}

			24 -> {
				val captions = target as CaptionGroup?
				(listener as PlayerListener).onCaptions(captions)
			}

			25 -> {
				val host = target as PlayerHost
				(listener as PlayerListener).onParametersChanged(host.player.parameters)
			}

			26 -> {
				val metadata = target as PlayerMetadata?
				(listener as PlayerListener).onMetadataChanged(metadata)
			}

			27 -> {
				val items = target as List<*>?
				(listener as PlayerListener).onItemsChanged(items)
			}

			else -> {
				// Kinds not listed above, including 29 from the second constructor, assign the
				// stored component to the listener slot, null included.
				val component = target as PlayerComponent?
				(listener as ComponentSlotImpl).component = component
			}
		}
	}

	/**
	 * Dispatches on the method name and answers directly through result cast to ResultReply,
	 * except when a Bluetooth permission request starts, where the result is stored in
	 * activity.pendingBluetoothResult instead; unknown names get notImplemented.
	 */
	override fun onMethodCall(
		call: ChannelCall,
		result: ChannelResult,
	) {
		val activity: MainActivity = target as MainActivity
		val method: String = call.method
		if (method == "ensureBluetoothConnect") {
			// Android < 31 不需要该权限
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
				(result as ResultReply).success(true)
				return
			}
			// From API 31 on the permission check decides, and a granted permission answers true
			// without prompting.
			val has = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.BLUETOOTH_CONNECT) ==
				PackageManager.PERMISSION_GRANTED
			if (has) {
				(result as ResultReply).success(true)
				return
			}
			// 避免并发请求覆盖回调
			if (activity.pendingBluetoothResult != null) {
				(result as ResultReply).success(false)
				return
			}
			val safeResult = result as ResultReply
			activity.pendingBluetoothResult = safeResult
			try {
				ActivityCompat.requestPermissions(
					activity,
					arrayOf(android.Manifest.permission.BLUETOOTH_CONNECT),
					4107,
				)
			} catch (_: Throwable) {
				// The stored result is cleared and answered false when the request throws, so a
				// failed request does not make later calls hit the pending check and answer false.
				activity.pendingBluetoothResult = null
				safeResult.success(false)
			}
		} else if (method == "isIgnoringBatteryOptimizations") {
			val pm = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
			val ignoring = pm.isIgnoringBatteryOptimizations(activity.packageName)
			(result as ResultReply).success(ignoring)
		} else if (method == "requestIgnoreBatteryOptimizations") {
			val pm = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
			if (pm.isIgnoringBatteryOptimizations(activity.packageName)) {
				(result as ResultReply).success(true)
			} else {
				// Tries the per-app request screen first, then the general optimization settings
				// list; true only means an activity was started, not that the exemption was
				// granted.
				val started = try {
					val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
					intent.data = Uri.parse("package:${activity.packageName}")
					activity.startActivity(intent)
					true
				} catch (_: Throwable) {
					try {
						activity.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
						true
					} catch (_: Throwable) {
						false
					}
				}
				(result as ResultReply).success(started)
			}
		} else if (method == "openBatteryOptimizationSettings") {
			val opened = try {
				activity.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
				true
			} catch (_: Throwable) {
				false
			}
			(result as ResultReply).success(opened)
		} else if (method == "start") {
			val intent = Intent(activity, RoomKeepAliveService::class.java)
			// Missing room fields are sent as empty strings, so the service receives all four
			// extras on this path.
			intent.putExtra("roomNo", (call.argument("roomNo") as String?) ?: "")
			intent.putExtra("roomName", (call.argument("roomName") as String?) ?: "")
			intent.putExtra("body", (call.argument("body") as String?) ?: "")
			intent.putExtra("roomImage", (call.argument("roomImage") as String?) ?: "")
			val ok = activity.startRoomService(intent)
			(result as ResultReply).success(ok)
		} else if (method == "setMediaState") {
			val intent = Intent(activity, RoomKeepAliveService::class.java)
			intent.action = "cc.lightc.app.UPDATE_ROOM_MEDIA_STATE"
			// Only a Boolean true counts as active; a missing argument, null or any other value
			// sends false.
			intent.putExtra("micActive", call.argument("micActive") == true)
			intent.putExtra("cameraActive", call.argument("cameraActive") == true)
			// The call answers null whatever startRoomService returns.
			activity.startRoomService(intent)
			(result as ResultReply).success(null)
		} else if (method == "stop") {
			// Both flags are cleared before stopping the service, and a failure to stop is
			// ignored, so the call still answers null.
			activity.screenShareArmed = false
			RoomKeepAliveService.autoRestartEnabled = false
			try {
				activity.stopService(Intent(activity, RoomKeepAliveService::class.java))
			} catch (_: Throwable) {
			}
			(result as ResultReply).success(null)
		} else if (method == "armScreenShareProjection") {
			// Arming sets the flag and turns off the service's auto restart without starting or
			// stopping anything.
			activity.screenShareArmed = true
			RoomKeepAliveService.autoRestartEnabled = false
			(result as ResultReply).success(true)
		} else if (method == "setScreenShareActive") {
			val active = call.argument("active") == true
			// Only deactivation clears the armed flag; activating leaves it as it was, and the
			// answer is whatever applyScreenShareActive returns.
			if (!active) {
				activity.screenShareArmed = false
			}
			val ok = activity.applyScreenShareActive(active)
			(result as ResultReply).success(ok)
		} else if (method == "cancelScreenShareProjection") {
			// Unlike setScreenShareActive with false, the outcome of applyScreenShareActive is
			// dropped here and the call answers null.
			activity.screenShareArmed = false
			activity.applyScreenShareActive(false)
			(result as ResultReply).success(null)
		} else {
			(result as ResultReply).notImplemented()
		}
	}
}
