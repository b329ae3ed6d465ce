package com.selneren.app.audio

import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer

/**
 * Sound settings on one audio session: an equalizer for bass, mid and treble, and a loudness
 * enhancer for the boost. Levels run from 0 to 100; a level set before any attach does nothing.
 */
class AudioFxController {

    private var equalizer: Equalizer? = null
    private var loudness: LoudnessEnhancer? = null

    fun attachToAudioSession(sessionId: Int) {
        release()
        equalizer = Equalizer(0, sessionId).apply { enabled = true }
        loudness = LoudnessEnhancer(sessionId).apply { enabled = true }
    }

    /** Bass takes the lowest (bands + 1) / 3 bands, treble as many of the highest, mid the rest. */
    fun setBass(level: Int) = setBands(level) { band, count -> band < lowBands(count) }

    fun setMid(level: Int) =
        setBands(level) { band, count -> band >= lowBands(count) && band < count - lowBands(count) }

    fun setTreble(level: Int) = setBands(level) { band, count -> band >= count - lowBands(count) }

    /** 0 leaves the loudness as it is, 100 adds 10 dB. */
    fun setBoost(level: Int) {
        loudness?.setTargetGain(level.coerceIn(0, 100) * 10)
    }

    fun release() {
        equalizer?.release()
        loudness?.release()
        equalizer = null
        loudness = null
    }

    private fun lowBands(count: Int) = (count + 1) / 3

    /** 50 is flat; 0 and 100 are the ends of the equalizer's band level range. */
    private fun setBands(level: Int, picks: (band: Int, count: Int) -> Boolean) {
        val eq = equalizer ?: return
        val (min, max) = eq.bandLevelRange.let { it[0].toInt() to it[1].toInt() }
        val value = level.coerceIn(0, 100)
        val millibels = if (value >= 50) max * (value - 50) / 50 else min * (50 - value) / 50
        val count = eq.numberOfBands.toInt()
        for (band in 0 until count) {
            if (picks(band, count)) eq.setBandLevel(band.toShort(), millibels.toShort())
        }
    }
}
