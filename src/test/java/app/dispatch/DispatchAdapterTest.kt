package app.dispatch

import android.content.ClipDescription
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Insets
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.view.ContentInfo
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputContentInfo
import com.google.android.gms.internal.ads.hu1
import com.google.android.gms.internal.ads.z2_2
import com.google.android.material.internal.CheckableImageButton
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.SocketTimeoutException
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

@RunWith(RobolectricTestRunner::class)
class DispatchAdapterTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aScalesByTheRateAndClampsToTheLastIndex() {
        assertEquals(7L, DispatchAdapter(0, z2_2(3, 100)).a(2_500_000))
        assertEquals(99L, DispatchAdapter(0, z2_2(3, 100)).a(50_000_000))
    }

    @Test
    fun bCompletesTheCompleterFromTheDeferred() {
        val completers = List(3) { x.i_2() }
        val deferreds = List(3) { af.b0_2() }
        for (i in 0..2) {
            assertEquals("Deferred.asListenableFuture", DispatchAdapter(0, deferreds[i]).b(completers[i]))
        }
        deferreds[0].job.complete(5)
        val failure = IOException()
        deferreds[1].job.completeExceptionally(failure)
        deferreds[2].job.cancel()
        assertEquals(5, completers[0].value)
        assertSame(failure, completers[1].exception)
        assertTrue(completers[2].cancelled)
    }

    @Test
    fun cRoutesTypeSixToF() {
        val output = mutableListOf<Any>()
        val data = i2.o_2(byteArrayOf(1))
        DispatchAdapter(6, r4.u_2(listOf(output))).c(10, data)
        DispatchAdapter(7, r4.u_2(listOf(output))).c(20, data)
        assertEquals(listOf(Triple('f', 10L, data), Triple('g', 20L, data)), output)
    }

    @Test
    fun dAppliesTheTintAndKeepsTheDescription() {
        val button = CheckableImageButton(context)
        button.contentDescription = "Show password"
        val tint = ColorStateList.valueOf(Color.RED)
        DispatchAdapter(0, ra.x_2(button, tint)).d()
        assertSame(tint, button.imageTintList)
        assertEquals("Show password", button.contentDescription)
    }

    private fun backend(timeout: Int = 5000) =
        DispatchAdapter(0, u6.b_2(u6.b_2.Encoder(nb.d_2(mapOf(v6.i_2::class.java to { it: Any -> (it as v6.i_2).a }), null, null, false)), timeout))

    @Test
    fun sendRequestPostsGzipJsonAndMapsTheResponse() {
        val seen = ArrayList<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val headers = exchange.requestHeaders
            seen.add("${exchange.requestMethod} ${headers.getFirst("Content-Type")} ${headers.getFirst("Content-Encoding")} ${headers.getFirst("X-Goog-Api-Key")}")
            seen.add(GZIPInputStream(exchange.requestBody).reader().readText())
            val body = "{\"nextRequestWaitMillis\":42}".toByteArray()
            when (exchange.requestURI.path) {
                "/gzip" -> {
                    exchange.responseHeaders.add("Content-Encoding", "gzip")
                    exchange.sendResponseHeaders(200, 0)
                    GZIPOutputStream(exchange.responseBody).use { it.write(body) }
                }
                "/plain" -> exchange.sendResponseHeaders(200, body.size.toLong()).also { exchange.responseBody.write(body) }
                "/moved" -> exchange.responseHeaders.add("Location", "http://127.0.0.1/new").also { exchange.sendResponseHeaders(307, -1) }
                "/slow" -> Thread.sleep(600).also { exchange.sendResponseHeaders(200, -1) }
                else -> exchange.sendResponseHeaders(404, -1)
            }
            exchange.close()
        }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}"
        val body = v6.i_2(listOf(mapOf("event" to 1)))
        try {
            assertEquals(c3.k1_2(200, null, 42), backend().sendRequest(q8.f_2(URL("$base/gzip"), "key", body)))
            assertEquals(listOf("POST application/json gzip key", "[{\"event\":1}]"), seen)
            assertEquals(c3.k1_2(200, null, 42), backend().sendRequest(q8.f_2(URL("$base/plain"), null, body)))
            assertEquals("POST application/json gzip null", seen[2])
            assertEquals(c3.k1_2(307, URL("http://127.0.0.1/new"), 0), backend().sendRequest(q8.f_2(URL("$base/moved"), null, body)))
            assertEquals(c3.k1_2(404, null, 0), backend().sendRequest(q8.f_2(URL("$base/other"), null, body)))
            assertThrows(SocketTimeoutException::class.java) { backend(100).sendRequest(q8.f_2(URL("$base/slow"), null, body)) }
            assertEquals(c3.k1_2(400, null, 0), backend().sendRequest(q8.f_2(URL(base), null, v6.i_2(listOf(Any())))))
        } finally {
            server.stop(0)
        }
        val closedPort = ServerSocket(0).use { it.localPort }
        assertEquals(c3.k1_2(500, null, 0), backend().sendRequest(q8.f_2(URL("http://127.0.0.1:$closedPort"), null, body)))
    }

    @Test
    fun repliesCarryTheConvertedBillingResult() {
        val replies = ArrayList<Result<Any?>>()
        val adapter = DispatchAdapter(0, de.b0_2 { replies.add(it) })
        val result = n6.e_2(0, "ok")
        val converted = u1.i_2.j(result)
        adapter.replyWithResult(result)
        adapter.replyWithError(result)
        adapter.replyWithSuccess(result)
        adapter.replyWithProducts(result, listOf("p"))
        adapter.onFailure(IOException("denied"))
        assertEquals(listOf(converted, wd.k(converted, ""), wd.n_2(converted, ""), wd.f0_2(converted, listOf("p"))), replies.take(4).map { it.getOrThrow() })
        val error = replies[4].exceptionOrNull() as ud.a_2
        assertEquals(ud.b_2.AUTHORIZE_FAILURE to "denied", error.type to error.message)
    }

    @Test
    fun gRetriesOnlyAnAlreadyUsedId() {
        val cache = File.createTempFile("fid", null)
        val adapter = DispatchAdapter(0, a8.m0(tb.c_2(tb.c_2.Store(cache))))
        val succeeded = r9.h_2("token", null)
        val otherFailure = r9.h_2(null, IOException("SERVICE_NOT_AVAILABLE"))
        assertSame(succeeded, adapter.g(succeeded))
        assertSame(otherFailure, adapter.g(otherFailure))
        assertTrue(cache.exists())
        val used = r9.h_2(null, IOException("FID_ALREADY_USED: id"))
        assertNotSame(used, adapter.g(used))
        assertFalse(cache.exists())
    }

    @Test
    fun hReportsCompletesOrCancels() {
        val got = ArrayList<Any?>()
        val callback = se.l { got.add((it as ge.f_2).a) }
        DispatchAdapter(3, callback).h(r9.h_2("v", null))
        val failure = IOException("x")
        DispatchAdapter(3, callback).h(r9.h_2(null, failure))
        DispatchAdapter(3, callback).h(r9.h_2(null, null, false))
        assertEquals("v", got[0])
        assertSame(failure, (got[1] as Result<*>).exceptionOrNull())
        assertEquals("Unknown error", (got[2] as Result<*>).exceptionOrNull()!!.message)

        val intent = Intent("wake")
        DispatchAdapter(26, intent).h(r9.h_2(null, null))
        assertTrue(yb.d0_2.completed.contains(intent))
        val source = yb.f0_2()
        DispatchAdapter(27, source).h(r9.h_2(null, null))
        assertTrue(source.b.done)
        val future = Executors.newSingleThreadScheduledExecutor().schedule({}, 1, TimeUnit.HOURS)
        DispatchAdapter(28, future).h(r9.h_2(null, null))
        assertTrue(future.isCancelled)
    }

    @Test
    fun invokeAddsSamplesOrSetsTheLoadError() {
        val listener = MetricsListener()
        DispatchAdapter(EventCollector(), hu1(3, 4)).invoke(listener)
        DispatchAdapter(EventCollector(), hu1(3, 4)).invoke(listener)
        DispatchAdapter(EventCollector(), c3.c0_2(), c3.h0_2("data"), IOException(), false).invoke(listener)
        assertEquals(listOf(6L, 8L, "data"), listOf(listener.firstSampleSum, listener.secondSampleSum, listener.loadErrorData))
    }

    @Test
    fun commitInputContentHandsTheContentToTheView() {
        val view = p.t_2(context)
        val received = ArrayList<ContentInfo>()
        view.setOnReceiveContentListener(arrayOf("image/*")) { _, content -> null.also { received.add(content) } }
        val info = InputContentInfo(Uri.parse("content://app/1"), ClipDescription("gif", arrayOf("image/gif")), Uri.parse("https://app/1"))
        val extras = Bundle().apply { putString("k", "v") }
        val adapter = DispatchAdapter(0, view)
        assertTrue(adapter.commitInputContent(rd.l0_2(w0.g_2(info)), 0, extras))
        assertTrue(adapter.commitInputContent(rd.l0_2(w0.g_2(info)), 1, extras))
        val content = received[0]
        assertEquals(listOf(2, Uri.parse("https://app/1"), Uri.parse("content://app/1"), "v"), listOf(content.source, content.linkUri, content.clip.getItemAt(0).uri, content.extras!!.getString("k")))
        assertSame(info, received[1].extras!!.getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", InputContentInfo::class.java))
        assertFalse(extras.containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"))

        val tokenType = Class.forName("com.android.internal.inputmethod.IInputContentUriToken")
        ReflectionHelpers.setField(info, "mUriToken", java.lang.reflect.Proxy.newProxyInstance(tokenType.classLoader, arrayOf(tokenType)) { _, _, _ -> throw RemoteException() })
        assertFalse(adapter.commitInputContent(rd.l0_2(w0.g_2(info)), 1, extras))
        assertEquals(2, received.size)
    }

    @Test
    fun onUserSelectedAlternativeBillingSendsTheDetails() {
        val sent = ArrayList<Any?>()
        val adapter = DispatchAdapter(0, wd.f_2 { name, message, _ -> sent.add(name to message) })
        val products = arrayListOf(n6.m_2("a", "subs", "t1"), n6.m_2("b", "inapp", "t2"), n6.m_2("c", "other", "t3"))
        adapter.onUserSelectedAlternativeBilling(id.r_2(JSONObject("{\"externalTransactionToken\":\"tok\"}"), products))
        adapter.onUserSelectedAlternativeBilling(id.r_2(JSONObject("{\"originalExternalTransactionId\":\"o1\"}"), arrayListOf<Any>()))
        val kinds = listOf(wd.a0_2.SUBS, wd.a0_2.INAPP, wd.a0_2.INAPP)
        val details = wd.l0_2(null, "tok", products.zip(kinds) { product, kind -> wd.m0(product.a, product.c, kind) })
        val channel = "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling"
        assertEquals(listOf(channel to listOf(details), channel to listOf(wd.l0_2("o1", "", listOf()))), sent)
    }

    @Test
    fun xNotifiesListenersLastFirstOnlyOnChange() {
        val state = x0.f_2()
        val order = ArrayList<Int>()
        val views = List(2) { View(context) }
        views.forEachIndexed { i, view ->
            state.b.add(object : x0.c_2(view) {
                override fun c() = super.c().also { order.add(i) }
            })
        }
        val insets = u0.c2_2(
            WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 24, 0, 0))
                .setInsets(WindowInsets.Type.tappableElement(), Insets.of(0, 0, 0, 48))
                .build(),
        )
        val adapter = DispatchAdapter(0, state)
        assertSame(insets, adapter.x(views[0], insets))
        adapter.x(views[0], insets)
        assertEquals(l0.b_2(0, 24, 0, 48), state.c)
        assertEquals(listOf(1, 0), order)
        assertEquals(48, views[0].paddingBottom)
    }
}
