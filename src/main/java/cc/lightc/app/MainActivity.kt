package cc.lightc.app

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager

import app.bridge.MultiHandler

import messenger.ResultReply

/**
 * The app's start. Its method channel is served by [methodHandler], which the Dart side calls.
 */
class MainActivity : Activity() {
	@JvmField
	val methodHandler = MultiHandler(5, this)

	// The ensureBluetoothConnect reply that waits for the permission result
	@JvmField
	var pendingBluetoothResult: ResultReply? = null

	@JvmField
	var screenShareArmed = false

	fun startRoomService(intent: Intent): Boolean =
		try {
			startForegroundService(intent)
			true
		} catch (_: Throwable) {
			false
		}

	fun applyScreenShareActive(active: Boolean): Boolean {
		val intent = Intent(this, RoomKeepAliveService::class.java)
		intent.action = RoomKeepAliveService.ACTION_UPDATE_MEDIA_STATE
		intent.putExtra("screenShareActive", active)
		return startRoomService(intent)
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		if (requestCode == 4107) {
			val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
			pendingBluetoothResult?.success(granted)
			pendingBluetoothResult = null
		}
	}
}
