/*
 * Routes many unrelated callback interfaces through one class: the integer type picks a branch,
 * and payload is cast to whatever that branch expects, so a mismatched pair fails with
 * ClassCastException at call time. The secondary constructors fix type 0 with hu1 and type 1 with
 * h0_2, the pairs that invoke reads back. sendRequest posts a gzip-compressed body labelled
 * application/json and turns connection, encoding and HTTP outcomes into a k1_2 result. The reply
 * methods and onFailure push results onto a de.b0_2 channel. The only state kept between calls is
 * the insets cache inside the x0.f_2 payload.
 */
package app.dispatch

import a8.m0

import af.a1_2
import af.b0_2

import android.content.ClipData
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View

import c3.c0_2
import c3.h0_2
import c3.k1_2

import com.google.android.gms.internal.ads.hu1
import com.google.android.gms.internal.ads.z2_2
import com.google.android.gms.internal.play_billing.o1_2
import com.google.android.material.internal.CheckableImageButton

import i2.o_2
import i2.y_2

import id.r_2

import j2.s

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import l1.s0_2

import org.json.JSONObject

import r4.u_2

import ra.x_2

import rd.l0_2

import se.l

import u0.c2_2
import u0.i2_2
import u0.r0_2
import u0.t_2

import v6.m_2

import wd.a0_2
import wd.n0
import wd.n_2

import yb.d0_2
import yb.f0_2

/**
 * Callback adapter whose behaviour is selected by [type] and which acts on [payload].
 */
class DispatchAdapter(
    val type: Int,
    val payload: Any?,
) : i2.i_2, r9.c_2, k3.d_2, s, ia.a_2, r9.d_2, t_2, x.j_2, r9.a_2 {

    constructor(collector: EventCollector, info: c0_2, data: h0_2, error: IOException, flag: Boolean) : this(1, data)

    constructor(collector: EventCollector, source: hu1) : this(0, source)

    /**
     * The product value * e is formed before the integer division by 1,000,000, so truncation
     * happens only once at the end; value 1,500 with e 1,000 gives 1, which then goes to y_2.k
     * with 0 and j - 1.
     */
    override fun a(value: Long): Long =
        y_2.k(value * (payload as z2_2).e / 1000000, 0L, (payload as z2_2).j - 1)

    /**
     * completer is used only inside the handler registered on the deferred payload; the returned
     * value is a fixed label string, not a result.
     */
    override fun b(completer: x.i_2): Any {
        val deferred: a1_2 = payload as b0_2
        val completionHandler = s0_2(1, completer, deferred)
        deferred.C(true, af.i_2(1, completionHandler))
        return "Deferred.asListenableFuture"
    }

    override fun c(time: Long, data: o_2) {
        when (type) {
            // Type 6 calls k3.b_2.f and every other type calls k3.b_2.g, both with the c field of
            // the u_2 payload.
            6 -> k3.b_2.f(time, data, (payload as u_2).c)
            else -> k3.b_2.g(time, data, (payload as u_2).c)
        }
    }

    override fun d() {
        val delegate = payload as x_2
        val button: CheckableImageButton = delegate.H
        g2.h_2.r(button, delegate.M, button.contentDescription)
    }

    /**
     * Makes the request to the backend endpoint.
     *
     * @param request    The request that will be made.
     * @return The response from the backend.
     **/
    @Throws(IOException::class)
    fun sendRequest(request: q8.f_2): k1_2 {
        // Payload must be a u6.b_2; its g field sets the read timeout and its a field supplies the
        // encoder settings.
        val config = payload as u6.b_2

        val url = request.E as URL
        val makeRequestLogTag = o1_2.w("CctTransportBackend")
        if (Log.isLoggable(makeRequestLogTag, Log.INFO)) {
            Log.i(makeRequestLogTag, String.format("Making request to: %s", url))
        }

        val connection = url.openConnection() as HttpURLConnection
        /* Timeout at 30s */
        connection.connectTimeout = 30000
        connection.readTimeout = config.g
        connection.doOutput = true
        // Redirects are not followed, so a 301, 302 or 307 reaches the status checks below.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.F as String?
        if(apiKey != null) {
            // The key header is sent only when request.F is non-null.
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }

        // Only writing the body is guarded here: connection failures map to status 500 and
        // encoding or other I/O errors to 400, each with no URL and 0.
        try {
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { gzipOutputStream ->
                    val encoderSource = config.a
                    val body = request.G as v6.i_2
                    val writer = BufferedWriter(OutputStreamWriter(gzipOutputStream))
                    val encoderConfig = encoderSource.F as nb.d_2
                    val encoder = nb.e_2(writer, encoderConfig.a, encoderConfig.b, encoderConfig.c, encoderConfig.d)
                    encoder.f(body)
                    encoder.h()
                    encoder.b.flush()
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are subclasses of IOException, so these
            // catches must stay ahead of the IOException catch or connection failures would be
            // reported as 400.
            o1_2.m("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return k1_2(500, null, 0L)
        } catch (e: UnknownHostException) {
            o1_2.m("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return k1_2(500, null, 0L)
        } catch (e: lb.b_2) {
            o1_2.m("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return k1_2(400, null, 0L)
        } catch (e: IOException) {
            o1_2.m("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return k1_2(400, null, 0L)
        }

        // This read sits outside the try, so an IOException while awaiting the response propagates
        // to the caller instead of becoming a status result.
        val responseCode = connection.responseCode
        val getResponseTag = o1_2.w("CctTransportBackend")
        if (Log.isLoggable(getResponseTag, Log.INFO)) {
            Log.i(getResponseTag, String.format("Status Code: %d", responseCode))
        }

        o1_2.g(
            "CctTransportBackend",
            "Content-Type: %s",
            connection.getHeaderField("Content-Type")
        )
        o1_2.g(
            "CctTransportBackend",
            "Content-Encoding: %s",
            connection.getHeaderField("Content-Encoding")
        )

        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val redirectUrl = connection.getHeaderField("Location")
            // A 307, for example, returns its status with the Location URL, which is handed back
            // rather than followed.
            return k1_2(responseCode, URL(redirectUrl), 0L)
        }

        if (responseCode != 200) {
            // Any other status, such as 503, returns with no URL and 0, and the body is never
            // read.
            return k1_2(responseCode, null, 0L)
        }

        val responseBytes = connection.inputStream.use {
            val inputStream =
                if ("gzip" == connection.getHeaderField("Content-Encoding")) GZIPInputStream(it) else it
            // The third k1_2 argument comes from parsing the body only on this 200 path; every
            // other return passes 0.
            BufferedReader(
                InputStreamReader(inputStream)
            ).use { reader ->
                m_2.a(reader).a
            }
        }

        return k1_2(responseCode, null, responseBytes)
    }

    /**
     * All four reply methods share this shape: payload must be a de.b0_2, and the converted
     * result, wrapped differently per method, goes to n0.a with that channel.
     */
    fun replyWithResult(result: n6.e_2) {
        val channel = payload as de.b0_2
        n0.a(u1.i_2.j(result), channel)
    }

    override fun g(task: r9.h_2): Any {
        val messaging = payload as m0
        // The task passes through unchanged when h() is true, or when its exception is null, has
        // an empty message or lacks the FID_ALREADY_USED: marker.
        if (!task.h()) {
            val exceptionInternal: Throwable? = task.e()
            // isEmpty also catches a null message, so the !! is reached only with a non-empty one.
            if (exceptionInternal != null && !TextUtils.isEmpty(exceptionInternal.message)
                && exceptionInternal.message!!.contains("FID_ALREADY_USED:")) {

                Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!")

                (messaging.G as tb.c_2).c.E().delete()
                // The deletion above finishes before k() is called, and k()'s result replaces the
                // original task as the return value.
                return messaging.k()
            }
        }
        return task
    }

    override fun h(task: r9.h_2) {
        when (type) {
            3 -> {
                val callback = payload as l
                // Both outcomes go through the same callback wrapped in ge.f_2.
                if (task.h()) {
                    callback.invoke(ge.f_2(task.f()))
                } else {
                    val exception: Exception? = task.e()
                    // A failed task with no exception still reports a failure, built from a
                    // generic "Unknown error" Exception.
                    callback.invoke(ge.f_2(z8.f_2.l(exception ?: Exception("Unknown error"))))
                }
            }
            26 -> d0_2.b(payload as Intent)
            // Any type other than 3, 26 and 27 needs a ScheduledFuture payload, cancelled with
            // false so a running task is not interrupted.
            27 -> (payload as f0_2).b.d(null)
            else -> (payload as ScheduledFuture<*>).cancel(false)
        }
    }

    fun replyWithError(result: n6.e_2) {
        val channel = payload as de.b0_2
        n0.a(wd.k(u1.i_2.j(result), ""), channel)
    }

    override fun invoke(listener: Any?) {
        // Type 0 accumulates across calls: firstSampleSum 10 plus source.h 5 becomes 15. Any other
        // type overwrites loadErrorData, so the last call wins.
        when (type) {
            0 -> {
                val source = payload as hu1
                val metrics = listener as MetricsListener
                metrics.firstSampleSum += source.h
                metrics.secondSampleSum += source.f
            }
            else -> (listener as MetricsListener).loadErrorData = (payload as h0_2).E
        }
    }

    fun replyWithSuccess(result: n6.e_2) {
        val channel = payload as de.b0_2
        n0.a(n_2(u1.i_2.j(result), ""), channel)
    }

    fun commitInputContent(inputContentInfo: l0_2, flags: Int, opts: Bundle?): Boolean {
        var opts = opts
        val textView = payload as p.t_2
        // Runs only on API 25 or later when the lowest bit of flags is set; otherwise opts passes
        // through untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags and 1) != 0) {
            try {
                (inputContentInfo.F as w0.g_2).i()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                // If i() throws, nothing is committed and the method reports false.
                return false
            }
            val inputContentUri = (inputContentInfo.F as w0.g_2).r() as Parcelable

            // The caller's Bundle is never changed: null gets a fresh Bundle, and a non-null one
            // is copied before the extra is added.
            if (opts == null) {
                opts = Bundle()
            } else {
                opts = Bundle(opts)
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentUri)
        }
        val inputContentInfoInternal = inputContentInfo.F as w0.g_2
        val clipData = ClipData(
            inputContentInfoInternal.getDescription(),
            ClipData.Item(inputContentInfoInternal.h())
        )
        val builder: u0.c_2
        // Both branches receive the same clipData and 2; only the builder class differs between
        // API 31+ and older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder = ContentInfoBuilderApi31(clipData, 2)
        } else {
            val compatBuilder = u0.d_2()
            builder = compatBuilder
            compatBuilder.b = clipData
            compatBuilder.c = 2
        }
        builder.b(inputContentInfoInternal.k())
        // opts may still be null here when the flag block above was skipped.
        builder.setExtras(opts)
        val result = r0_2.i(textView, builder.build())
        // Reports true only when r0_2.i returns null.
        return result == null
    }

    fun replyWithProducts(result: n6.e_2, products: List<*>) {
        val channel = payload as de.b0_2
        n0.a(
            wd.f0_2(u1.i_2.j(result), u1.i_2.k(products)), channel
        )
    }

    fun onUserSelectedAlternativeBilling(details: r_2) {
        val callbackApi = payload as wd.f_2
        val json = details.E as JSONObject
        // optString yields an empty string for a missing key, so an absent field also becomes null
        // below.
        val originalId = json.optString("originalExternalTransactionId")
        // An empty id means there is no original transaction
        val originalExternalTransactionId: String? = if (originalId.isEmpty()) null else originalId
        // Unlike the original id, a missing token stays an empty string.
        val externalTransactionToken = json.optString("externalTransactionToken")
        val products = details.F as ArrayList<*>
        // Each element must be an n6.m_2 or the cast throws; output keeps input order.
        val productList = products.map { item ->
            val product = item as n6.m_2
            val productType = product.b
            val productKind =
                if (productType == "inapp") a0_2.INAPP else if (productType == "subs") a0_2.SUBS else a0_2.INAPP
            wd.m0(product.a, product.c, productKind)
        }
        val selectionDetails = wd.l0_2(originalExternalTransactionId, externalTransactionToken, productList)
        val reply = de.n0(1, af.r_2(10))
        val channelName = "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling"
        val messenger = callbackApi.a
        val codec = wd.f_2.b.a() as jd.n_2
        // The details, converted by o1_2.F, are sent on the named channel, with the reply built
        // above wrapped in wd.e_2.
        e6.g_2(messenger, channelName, codec, null).s(o1_2.F(selectionDetails), wd.e_2(reply, channelName, 2))
    }

    override fun onFailure(e: Exception) {
        // e.message may be null and is passed as is.
        i2_2.b(payload as de.b0_2, ud.a_2(ud.b_2.AUTHORIZE_FAILURE, e.message, null))
    }

    override fun x(view: View, insets: c2_2): c2_2 {
        val insetsState = payload as x0.f_2
        val list: ArrayList<*> = insetsState.b
        val insetsImpl = insets.a
        val systemWindowInsets: l0.b_2 = l0.b_2.b(insetsImpl.h(519), insetsImpl.h(64))
        val systemGestureInsets: l0.b_2 = l0.b_2.b(insetsImpl.i(519), insetsImpl.i(64))
        // Listeners hear nothing unless either inset differs from the cached pair, so repeated
        // identical insets cause no callbacks.
        if (!systemWindowInsets.equals(insetsState.c) || !systemGestureInsets.equals(insetsState.d)) {
            insetsState.c = systemWindowInsets
            insetsState.d = systemGestureInsets
            // Walks from the last listener to the first, setting both fields before each c() call.
            for (i in list.size - 1 downTo 0) {
                val listener = list[i] as x0.c_2
                listener.c = systemWindowInsets
                listener.d = systemGestureInsets
                listener.c()
            }
        }
        // The incoming insets are returned unchanged.
        return insets
    }


}
