package cc.lightc.app

import android.Manifest.permission.BLUETOOTH_CONNECT
import android.app.Notification
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.content.pm.ServiceInfo
import android.os.PowerManager
import android.provider.Settings
import channel.ChannelCall
import messenger.ResultReply
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start: MainActivity launched as the app starts it, and its method channel called as the Dart side calls it. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
	private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
	private val app = shadowOf(activity.application)
	private val replies = ArrayList<Any?>()

	private fun call(method: String, arguments: Map<String, Any?> = emptyMap()) =
		activity.methodHandler.onMethodCall(ChannelCall(method, arguments), ResultReply { replies.add(it) })

	@Test
	fun ensureBluetoothConnectAsksOnceAndAnswersTheResult() {
		call("ensureBluetoothConnect")
		call("ensureBluetoothConnect")
		assertEquals(4107, shadowOf(activity).lastRequestedPermission.requestCode)
		activity.onRequestPermissionsResult(4107, arrayOf(BLUETOOTH_CONNECT), intArrayOf(PERMISSION_GRANTED))
		call("ensureBluetoothConnect")
		activity.onRequestPermissionsResult(4107, arrayOf(BLUETOOTH_CONNECT), intArrayOf(PERMISSION_DENIED))
		app.grantPermissions(BLUETOOTH_CONNECT)
		call("ensureBluetoothConnect")
		assertEquals(listOf(listOf(false), listOf(true), listOf(false), listOf(true)), replies)
	}

	@Test
	fun batteryOptimizationCallsAnswerAndOpenSettings() {
		val power = shadowOf(activity.getSystemService(Context.POWER_SERVICE) as PowerManager)
		power.setIgnoringBatteryOptimizations(activity.packageName, false)
		call("isIgnoringBatteryOptimizations")
		call("requestIgnoreBatteryOptimizations")
		val prompt = app.nextStartedActivity
		call("openBatteryOptimizationSettings")
		assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, app.nextStartedActivity.action)
		power.setIgnoringBatteryOptimizations(activity.packageName, true)
		call("isIgnoringBatteryOptimizations")
		call("requestIgnoreBatteryOptimizations")
		assertNull(app.nextStartedActivity)
		assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS to "package:cc.lightc.app", prompt.action to prompt.dataString)
		assertEquals(listOf(false, true, true, true, true).map { listOf(it) }, replies)
	}

	@Test
	fun roomServiceStartsUpdatesRestartsAndStops() {
		call("start", mapOf("roomNo" to "7", "roomName" to "Room", "body" to "Live", "roomImage" to null))
		val start = app.nextStartedService
		assertEquals(listOf("7", "Room", "Live", ""), listOf("roomNo", "roomName", "body", "roomImage").map { start.getStringExtra(it) })
		val controller = Robolectric.buildService(RoomKeepAliveService::class.java, start).create().startCommand(0, 1)
		val notification = shadowOf(controller.get()).lastForegroundNotification
		assertEquals("Room" to "Live", notification.extras.getString(Notification.EXTRA_TITLE) to notification.extras.getString(Notification.EXTRA_TEXT))

		call("setMediaState", mapOf("micActive" to true, "cameraActive" to "yes"))
		val update = app.nextStartedService
		assertEquals(listOf(RoomKeepAliveService.ACTION_UPDATE_MEDIA_STATE, true, false), listOf(update.action, update.getBooleanExtra("micActive", false), update.getBooleanExtra("cameraActive", true)))
		controller.get().onStartCommand(update, 0, 2)
		assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE, controller.get().foregroundServiceType)

		controller.destroy()
		assertEquals("Room", app.nextStartedService.getStringExtra("roomName"))
		val restarted = Robolectric.buildService(RoomKeepAliveService::class.java, start).create().startCommand(0, 1)
		call("stop")
		assertFalse(RoomKeepAliveService.autoRestartEnabled)
		assertEquals(RoomKeepAliveService::class.java.name, app.nextStoppedService.component!!.className)
		restarted.destroy()
		assertNull(app.nextStartedService)
		assertEquals(listOf(listOf(true), listOf(null), listOf(null)), replies)
	}

	@Test
	fun screenShareStateReachesTheService() {
		call("armScreenShareProjection")
		assertTrue(activity.screenShareArmed)
		call("setScreenShareActive", mapOf("active" to true))
		assertTrue(activity.screenShareArmed)
		val active = app.nextStartedService
		call("cancelScreenShareProjection")
		assertFalse(activity.screenShareArmed)
		assertFalse(app.nextStartedService.getBooleanExtra("screenShareActive", true))
		call("armScreenShareProjection")
		call("setScreenShareActive", mapOf("active" to false))
		assertFalse(activity.screenShareArmed)

		val controller = Robolectric.buildService(RoomKeepAliveService::class.java, active).create().startCommand(0, 1)
		assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK or ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION, controller.get().foregroundServiceType)
		assertEquals(listOf(listOf(true), listOf(true), listOf(null), listOf(true), listOf(true)), replies)
	}

	@Test
	fun otherMethodsAreNotImplemented() {
		call("unknown")
		assertEquals(listOf(null), replies)
	}
}
