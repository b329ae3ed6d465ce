/*
 * Robolectric tests of MainActivity against a TestServer and a RadioService created for each test,
 * so the screen connects through a real media session. Each test opens the activity and uses
 * waitUntil to idle the main looper until session state reaches the views. It then checks texts,
 * icons by drawable resource id, and the effects on AudioManager and on the service.
 */
package com.selneren.app

import android.graphics.drawable.Drawable
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.selneren.app.databinding.ActivityMainBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server and service. The
     * server is built first because its init sets the selneren.server property.
     */
    private val server = TestServer()
    private val service = radio()
    private lateinit var activity: MainActivity
    private val audio get() = app.getSystemService(AudioManager::class.java)!!

    @After
    fun tearDown() = server.close()

    private fun open() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun `the screen binds every view, connects and shows the session metadata`() {
        // create() alone, without start or resume, is enough for onCreate to bind, connect and
        // show metadata.
        activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        // bind fails if the layout lacks any view the binding expects.
        ActivityMainBinding.bind(view<ViewGroup>(android.R.id.content).getChildAt(0))
        // Before the controller connects, the empty metadata shows the fallback title.
        assertEquals("Unknown title", text(R.id.trackName))
        waitUntil { text(R.id.trackName) == "Artist One - Track - One" }
        assertEquals("Artist One", text(R.id.artistName))
        assertNotNull(view<ImageView>(R.id.coverImage).drawable)
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)!!
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private fun waitPlaying() = waitUntil { text(R.id.statusText) == "Now playing" }
    /**
     * Compares the resource id the drawable was inflated from.
     */
    private fun assertIcon(id: Int, drawable: Drawable?) = assertEquals(id, shadowOf(drawable).createdFromResId)

    @Test
    fun `play-stop stops without a reconnect and plays again`() {
        open()
        waitPlaying()
        val button = view<MaterialButton>(R.id.playStopButton)
        assertIcon(R.drawable.ic_stop, button.compoundDrawablesRelative[0])
        assertTrue(view<EqualizerVisualizer>(R.id.equalizerVisualizer).isPlaying)
        button.performClick()
        // The last started service is the STOP_MANUAL intent. Robolectric only records it, so the
        // test delivers it to the service itself.
        val stop = generateSequence { shadowOf(app).nextStartedService }.last()
        assertEquals("STOP_MANUAL", stop.action)
        service.get().onStartCommand(stop, 0, 1)
        assertEquals("Play", button.text.toString())
        assertIcon(R.drawable.ic_play, button.compoundDrawablesRelative[0])
        assertFalse(view<EqualizerVisualizer>(R.id.equalizerVisualizer).isPlaying)
        // After a minute of looper time the stream request count is still one, so no reconnect was
        // made.
        advance(60_000)
        Thread.sleep(200)
        assertEquals(1, server.count("/radio"))

        button.performClick()
        // After play the player buffers first, which the screen shows as connecting.
        assertEquals("Connecting…", text(R.id.statusText))
        waitPlaying()
        assertEquals("Stop", button.text.toString())
    }

    @Test
    fun `sound sliders send their commands and show their values`() {
        open()
        waitPlaying()
        view<SeekBar>(R.id.bassSeek).progress = 100
        view<SeekBar>(R.id.midSeek).progress = 25
        view<SeekBar>(R.id.trebleSeek).progress = 0
        view<SeekBar>(R.id.boostSeek).progress = 30
        assertEquals(listOf("100", "25", "0", "30"), listOf(R.id.bassValue, R.id.midValue, R.id.trebleValue, R.id.boostValue).map(::text))
        val (equalizer, loudness) = effects(service.get().field("audioFx"))
        // Bass 100 sets bands 0 and 1 to the range top of 1500. Mid 25 sets band 2 to -1500 * 25 /
        // 50 = -750. Treble 0 sets bands 3 and 4 to -1500.
        assertEquals(listOf(1500, 1500, -750, -1500, -1500), equalizer.levels())
        // Boost 30 becomes 30 * 10 = 300 mB of target gain.
        assertEquals(300, loudness.targetGain.toInt())
    }

    @Test
    fun `the volume slider sets the music volume and the button mutes and unmutes`() {
        open()
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        view<SeekBar>(R.id.volumeSeek).progress = max
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        // At the stream maximum the label reads max * 100 / max = 100%.
        assertEquals("100%", text(R.id.volumeValue))
        val button = view<ImageButton>(R.id.btnVolume)
        button.performClick()
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC))
        assertIcon(R.drawable.ic_volume, button.drawable)
        button.performClick()
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC))
        assertIcon(R.drawable.ic_volume_up, button.drawable)
    }

    @Test
    fun `a Bluetooth output shows in the pill and its row until it disconnects`() {
        val buds = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP).build()
        shadowOf(audio).setOutputDevices(listOf(buds))
        open()
        assertEquals("Bluetooth connected", text(R.id.btStatusText))
        assertIcon(R.drawable.dot_on, view<View>(R.id.btDot).background)
        assertEquals(View.VISIBLE, view<View>(R.id.btDeviceRow).visibility)
        assertEquals(buds.productName.toString(), text(R.id.btDeviceName))

        // true makes the shadow notify registered device callbacks, which the activity receives on
        // its main-looper handler.
        shadowOf(audio).removeOutputDevice(buds, true)
        waitUntil { text(R.id.btStatusText) == "No Bluetooth" }
        assertIcon(R.drawable.dot_off, view<View>(R.id.btDot).background)
        assertEquals(View.GONE, view<View>(R.id.btDeviceRow).visibility)
        view<View>(R.id.btScanButton).performClick()
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun `the elapsed time counts while playing and the bar shows a live stream`() {
        open()
        waitPlaying()
        advance(65_000)
        // 65 s of looper time, with the ticker reading the position once a second, shows 01:05.
        assertEquals("01:05", text(R.id.timeElapsed))
        assertEquals("● LIVE", text(R.id.timeRemaining))
        val bar = view<SeekBar>(R.id.progressBar)
        assertFalse(bar.isEnabled)
        // The live bar stays full, with max and progress both at 1.
        assertEquals(bar.max, bar.progress)
    }
}
