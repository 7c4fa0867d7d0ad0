package app.bridge

import android.webkit.WebStorage
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.common.text.Cue
import androidx.media3.extractor.text.CueEncoder
import androidx.media3.extractor.text.CuesWithTiming
import captions.CaptionGroup
import com.google.common.collect.ImmutableList
import credentials.CredentialCallback
import credentials.CredentialResultCallback
import keyboard.KeyEventResultCallback
import media.PlayerAttributes
import media.PlayerComponent
import media.PlayerListener
import media.PlayerMetadata
import media.PlayerParameters
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import playback.PlayerHost
import subtitles.CueSampleQueue
import support.ComponentOwner
import support.ComponentSlotImpl
import support.KeyEventReply

class Built {
	val made = true
}

class Failing {
	init {
		throw IllegalStateException("boom")
	}
}

@RunWith(RobolectricTestRunner::class)
class MultiHandlerTest {
	@Test
	fun matchesAnyClassOfTheTarget() {
		val view = TextView(RuntimeEnvironment.getApplication())
		assertTrue(MultiHandler(0, arrayOf(ImageView::class.java, TextView::class.java)).matchesAnyClass(view))
		assertFalse(MultiHandler(0, arrayOf<Class<*>>(ImageView::class.java)).matchesAnyClass(view))
		assertFalse(MultiHandler(0, arrayOf<Class<*>>()).matchesAnyClass(view))
	}

	@Test
	fun acceptKeepsEverySampleAndWritesThoseNotEndedBeforeTheSeekTime() {
		val queue = CueSampleQueue()
		val handler = MultiHandler(17, queue)
		val first = cues("a", 10, 5)
		handler.accept(first)
		queue.seekTimeUs = 20
		handler.accept(cues("b", 10, 5))
		handler.accept(cues("c", 10, 10))
		assertEquals(3, queue.samples.size)
		assertEquals(listOf(queue.samples[0], queue.samples[2]), queue.written)
		assertEquals(10, queue.samples[0].startTimeUs)
		assertArrayEquals(CueEncoder().encode(first.cues, 5), queue.samples[0].encoded)

		val builder = ImmutableList.builder<CuesWithTiming>()
		val last = cues("d", 0, 1)
		MultiHandler(18, builder).accept(last)
		assertEquals(listOf(last), builder.build())
	}

	private fun cues(text: String, startTimeUs: Long, durationUs: Long) =
		CuesWithTiming(listOf(Cue.Builder().setText(text).build()), startTimeUs, durationUs)

	@Test
	fun onMessageReportsErrorChannelErrorOrSuccess() {
		val types = mapOf(0 to "WebSettings", 1 to "WebStorage", 3 to "WebView", 4 to "WebViewClient", 6 to "WebViewPoint", 7 to "X509Certificate")
		for ((kind, type) in types) {
			val results = ArrayList<Result<Unit>>()
			val handler = MultiHandler(kind, CallbackHolder { results.add(it) })
			handler.onMessage(listOf("code", "message", "details"))
			handler.onMessage(null)
			handler.onMessage(listOf(null))
			assertEquals(3, results.size)
			val error = results[0].exceptionOrNull() as BridgeError
			assertEquals(listOf("code", "message", "details"), listOf(error.code, error.message, error.details))
			val channelError = results[1].exceptionOrNull() as BridgeError
			assertEquals("channel-error", channelError.code)
			assertTrue(channelError.message!!.endsWith("webview_flutter_android.$type.pigeon_newInstance'."))
			assertTrue(results[2].isSuccess)
		}
	}

	@Test
	fun onMessageAnswersTheKeyEventOnce() {
		val answers = ArrayList<Boolean>()
		val handler = MultiHandler(8, KeyEventReply(KeyEventResultCallback { answers.add(it) }))
		handler.onMessage(JSONObject("{\"handled\":true}"))
		handler.onMessage(null)
		handler.onMessage(JSONObject("{}"))
		assertEquals(listOf(true, false, false), answers)
	}

	@Test
	fun runAndReplyRegistersUnderTheIdentifier() {
		val registry = InstanceRegistry()
		val registrar = ProxyApiRegistrar(registry)
		val api = ProxyApi(registrar)
		val replies = ArrayList<Any?>()
		MultiHandler(2, WebStorageApi(registrar)).runAndReply(listOf(1L), { replies.add(it) })
		MultiHandler(5, api).runAndReply(listOf(2L), { replies.add(it) })
		MultiHandler(5, api).runAndReply(listOf(2L), { replies.add(it) })
		assertTrue(registry.getInstance(1) is WebStorage)
		assertSame(api, (registry.getInstance(2) as ProxiedObject).api)
		assertEquals(listOf(null), replies[0])
		assertEquals(listOf(null), replies[1])
		val error = replies[2] as List<*>
		assertEquals("IllegalArgumentException", error[0])
		assertEquals("java.lang.IllegalArgumentException: Identifier has already been added: 2", error[1])
		assertTrue((error[2] as String).startsWith("Cause: null, Stacktrace: java.lang.IllegalArgumentException"))
	}

	@Test
	fun constructBuildsOrAllocates() {
		assertTrue((MultiHandler(14, Built::class.java.getConstructor()).construct() as Built).made)
		assertFalse((MultiHandler(15, Built::class.java).construct() as Built).made)

		val failed = assertThrows(RuntimeException::class.java) {
			MultiHandler(14, Failing::class.java.getConstructor()).construct()
		}
		assertEquals("Failed to invoke constructor 'app.bridge.Failing()' with no args", failed.message)
		assertEquals("boom", failed.cause!!.message)

		// The JVM refuses to allocate java.lang.Class
		val refused = assertThrows(RuntimeException::class.java) {
			MultiHandler(15, Class::class.java).construct()
		}
		assertTrue(refused.message!!.startsWith("Unable to create instance of class java.lang.Class."))
	}

	@Test
	fun onSuccessHandsTheResultToTheCallback() {
		val got = ArrayList<Any?>()
		MultiHandler(9, CredentialCallback { got.add(it) }).onSuccess("a")
		MultiHandler(10, CredentialResultCallback { got.add(it) }).onSuccess("b")
		assertEquals(listOf("a", "b"), got)
	}

	@Test
	fun invokeCallsTheListenerWithTheTarget() {
		val calls = ArrayList<Any?>()
		val listener = object : PlayerListener {
			override fun onParametersChanged(parameters: PlayerParameters?) {
				calls.add(parameters)
			}

			override fun onAttributesChanged(attributes: PlayerAttributes?) {
				calls.add(attributes)
			}

			override fun onCaptions(captions: CaptionGroup?) {
				calls.add(captions)
			}

			override fun onMetadataChanged(metadata: PlayerMetadata?) {
				calls.add(metadata)
			}

			override fun onItemsChanged(items: List<*>?) {
				calls.add(items)
			}
		}
		val targets = listOf(PlayerParameters(), PlayerAttributes(), CaptionGroup(), PlayerMetadata(), listOf("item"))
		for ((kind, target) in listOf(22, 23, 24, 26, 27).zip(targets)) {
			MultiHandler(kind, target).invoke(listener)
		}
		val hostParameters = PlayerParameters()
		MultiHandler(25, PlayerHost(PlayerHost.Player(hostParameters))).invoke(listener)
		assertEquals(targets + hostParameters, calls)

		val slot = ComponentSlotImpl()
		val component = PlayerComponent()
		MultiHandler(ComponentOwner(), component).invoke(slot)
		assertSame(component, slot.component)
	}
}
