// Plain stand-in for the ads library's internals: the callback of a send gets its failure.
package com.google.android.gms.internal.ads

import app.bridge.BridgeError

object go1 {
    fun s(error: BridgeError, name: String, callback: (Result<Unit>) -> Unit) {
        callback(Result.failure(error))
    }

    fun u(code: String, message: String, details: String, name: String, callback: (Result<Unit>) -> Unit) {
        callback(Result.failure(BridgeError(code, message, details)))
    }
}

class hu1(@JvmField val h: Long, @JvmField val f: Long)

class z2_2(@JvmField val e: Long, @JvmField val j: Long)
