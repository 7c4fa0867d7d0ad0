// Plain stand-in for the billing library's internals: the success envelope and logging.
package com.google.android.gms.internal.play_billing

import android.util.Log

object o1_2 {
    fun F(value: Any?): List<Any?> = listOf(value)

    fun w(tag: String): String = tag

    fun m(tag: String, message: String, error: Throwable) {
        Log.e(w(tag), message, error)
    }

    fun g(tag: String, format: String, arg: Any?) {
        Log.d(w(tag), String.format(format, arg))
    }
}
