/*
 * Helpers shared by the Robolectric tests. A local HTTP server plays the stream, the status JSON
 * and the artwork services. Other helpers create RadioService and connect a MediaController to it,
 * and looper controls combine fake main-thread time with real network threads. FakeEqualizer gives
 * Robolectric a five-band equalizer, and reflection helpers reach the effects an AudioFxController
 * holds.
 */
package com.selneren.app

import android.content.Intent
import android.graphics.BitmapFactory
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import android.os.Looper
import androidx.media3.session.MediaController
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLStreamHandler
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioEffect
import org.robolectric.shadows.ShadowLog

/**
 * The stream server and the artwork services on 127.0.0.1. https requests (MusicBrainz, Cover Art
 * Archive, iTunes) reach it as /host/path, so the app's own URLs stay as they are.
 */
class TestServer : AutoCloseable {
    val requests = CopyOnWriteArrayList<String>()
    val routes = ConcurrentHashMap<String, ByteArray>()
    @Volatile var title = "Artist One - Track - One"
    @Volatile var streamUp = true
    @Volatile var streamChunks = Int.MAX_VALUE
    /**
     * Port 0 lets the system pick a free port, which is read back from http.address.
     */
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    init {
        http.executor = Executors.newCachedThreadPool()
        http.createContext("/") { ex -> ex.use { serve(it) } }
        http.start()
        // The property is read again on each https open, so a server built for a later test on a
        // new port is still reached.
        System.setProperty("selneren.server", "http://127.0.0.1:${http.address.port}")
        // The JVM accepts a stream handler factory only once and throws on later calls, so later
        // servers keep the first factory.
        runCatching {
            URL.setURLStreamHandlerFactory { protocol ->
                if (protocol != "https") null else object : URLStreamHandler() {
                    override fun openConnection(u: URL) =
                        URL(System.getProperty("selneren.server") + "/" + u.host + u.file).openConnection()
                }
            }
        }
    }

    fun count(prefix: String) = requests.count { it.startsWith(prefix) }

    private fun serve(ex: HttpExchange) {
        val path = ex.requestURI.toString()
        requests += path
        val body = when {
            path == "/radio" && streamUp -> {
                // Length 0 sends a chunked body of unknown length, which ends when the loop
                // finishes and the exchange is closed.
                ex.sendResponseHeaders(200, 0)
                repeat(streamChunks) { ex.responseBody.write(ByteArray(512)); ex.responseBody.flush(); Thread.sleep(50) }
                return
            }
            path == "/status-json.xsl" -> """{"icestats":{"source":{"title":"$title"}}}""".toByteArray()
            else -> routes.entries.firstOrNull { path.startsWith(it.key) }?.value
        }
        // -1 sends the 404 with no body.
        if (body == null) return ex.sendResponseHeaders(404, -1)
        ex.sendResponseHeaders(200, body.size.toLong())
        ex.responseBody.write(body)
    }

    override fun close() = http.stop(0)
}

val app get() = RuntimeEnvironment.getApplication()

/** Creates RadioService as Android would and lets bindService reach it. */
fun radio(): ServiceController<RadioService> {
    val service = Robolectric.buildService(RadioService::class.java).create()
    // Hands the service's binder to bindService for its component, which MediaController needs in
    // order to connect.
    shadowOf(app).setComponentNameAndServiceForBindService(
        RadioService.componentName(app), service.get().onBind(Intent())
    )
    return service
}

fun connect(): MediaController {
    val future = MediaController.Builder(app, RadioService.sessionToken(app)).buildAsync()
    // waitUntil idles the main looper, which lets the connection complete.
    waitUntil { future.isDone }
    return future.get()
}

/** Runs the main looper until the condition holds, while the network threads work in real time. */
fun waitUntil(seconds: Int = 10, condition: () -> Boolean) {
    val end = System.nanoTime() + seconds * 1_000_000_000L
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // Fails with an IllegalStateException when the time runs out.
        check(System.nanoTime() < end) { "not reached in ${seconds}s" }
        Thread.sleep(20)
    }
}

/**
 * Moves the main looper's clock forward, running every task that falls due in that span.
 */
fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

fun logged(message: String) = ShadowLog.getLogsForTag(RadioService.TAG).any { it.msg == message }

fun png(size: Int): ByteArray = ByteArrayOutputStream().also {
    ImageIO.write(BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", it)
}.toByteArray()

/**
 * Null bytes fail with a NullPointerException.
 */
fun widthOf(bytes: ByteArray?): Int = BitmapFactory.decodeByteArray(bytes, 0, bytes!!.size).width

/** Stand-in for the device's equalizer, which Robolectric can't emulate on SDK 35: five bands, ±15 dB. */
@Implements(Equalizer::class)
class FakeEqualizer : ShadowAudioEffect() {
    /**
     * Band levels start at 0 mB, the flat setting.
     */
    private val levels = ShortArray(5)

    @Implementation fun getNumberOfPresets(): Short = 0

    @Implementation fun getNumberOfBands(): Short = 5

    @Implementation fun getBandLevelRange() = shortArrayOf(-1500, 1500)

    @Implementation fun setBandLevel(band: Short, level: Short) { levels[band.toInt()] = level }

    @Implementation fun getBandLevel(band: Short) = levels[band.toInt()]
}

/**
 * getDeclaredField finds only fields declared on the object's own class, not inherited ones.
 */
fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).run {
    isAccessible = true
    get(this@field)
}

/** The equalizer and loudness enhancer that an AudioFxController holds now. */
fun effects(fx: Any?) = fx!!.field("equalizer") as Equalizer to fx.field("loudness") as LoudnessEnhancer

fun Equalizer.levels() = (0 until numberOfBands).map { getBandLevel(it.toShort()).toInt() }
