/*
 * Checks how AudioFxController maps 0–100 levels to band levels and loudness gain, both through
 * RadioService's custom session commands and directly. Both paths run on FakeEqualizer's five
 * bands of ±1500 mB.
 */
package com.selneren.app

import android.os.Bundle
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import com.selneren.app.audio.AudioFxController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SoundTest {
    @Test
    fun `session commands set the effects, kept across a new attach`() {
        TestServer().use {
            val service = radio().get()
            val player = connect()
            waitUntil { player.isPlaying }
            fun send(command: String, value: Int) = player.sendCustomCommand(
                SessionCommand(command, Bundle.EMPTY), Bundle().apply { putInt(RadioService.KEY_VALUE, value) }
            ).get().resultCode
            assertEquals(SessionResult.RESULT_SUCCESS, send(RadioService.CMD_SET_BOOST, 100))
            // Bass 0 puts bands 0 and 1 at the range bottom of -1500, and boost 100 gives 100 * 10
            // = 1000 mB. The other bands stay at 0 because nothing else was sent.
            assertEquals(SessionResult.RESULT_SUCCESS, send(RadioService.CMD_SET_BASS, 0))
            val set = listOf(-1500, -1500, 0, 0, 0)
            assertEquals(set, effects(service.field("audioFx")).first.levels())
            assertEquals(1000, effects(service.field("audioFx")).second.targetGain.toInt())
            // An unknown command must not succeed and must change no level.
            assertNotEquals(SessionResult.RESULT_SUCCESS, send("com.selneren.app.cmd.OTHER", 100))
            assertEquals(set, effects(service.field("audioFx")).first.levels())

            // Restarting playback is expected to attach new effects that carry the same levels.
            player.stop()
            player.prepare()
            player.play()
            waitUntil { player.isPlaying }
            val (equalizer, loudness) = effects(service.field("audioFx"))
            assertEquals(set, equalizer.levels())
            assertEquals(1000, loudness.targetGain.toInt())
        }
    }

    @Test
    fun `levels map over the band range by band group, and nothing is set before attach`() {
        val fx = AudioFxController()
        fx.setBass(100)
        fx.setBoost(100)
        fx.attachToAudioSession(7)
        val (equalizer, loudness) = effects(fx)
        // Levels set before attach had no effect object to reach, so the new effects start at 0.
        assertEquals(listOf(0, 0, 0, 0, 0), equalizer.levels())
        assertEquals(0, loudness.targetGain.toInt())
        fx.setBass(100)
        fx.setMid(0)
        fx.setTreble(75)
        fx.setBoost(50)
        // With 5 bands there are (5 + 1) / 3 = 2 low bands. Bass 100 gives bands 0–1 1500, mid 0
        // gives band 2 -1500, and treble 75 gives bands 3–4 1500 * 25 / 50 = 750.
        assertEquals(listOf(1500, 1500, -1500, 750, 750), equalizer.levels())
        assertEquals(500, loudness.targetGain.toInt())
    }
}
