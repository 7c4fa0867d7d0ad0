// Stand-in for the support library's permission helper; hands on to the framework's own calls.
package permissions

import android.app.Activity
import android.content.Context

object PermissionHelper {
    fun checkPermission(context: Context, permission: String): Int = context.checkSelfPermission(permission)

    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        activity.requestPermissions(permissions, requestCode)
    }
}
