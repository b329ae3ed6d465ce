/*
 * Shows the radio screen and drives playback through a MediaController that connects
 * asynchronously to RadioService's session. Player events from the controller feed showPlayback
 * and showMetadata, audio device changes feed showBluetooth, and the sliders either send custom
 * session commands or set the music stream volume directly. Callbacks run on the main looper
 * through handler or mainExecutor. Until the controller connects, controller is null: the screen
 * shows the stopped state, play clicks are ignored and slider changes are not sent.
 */
package com.selneren.app

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionCommand
import com.google.common.util.concurrent.ListenableFuture
import com.selneren.app.databinding.ActivityMainBinding

class MainActivity : Activity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var audioManager: AudioManager
    private lateinit var controllerFuture: ListenableFuture<MediaController>
    private var controller: MediaController? = null
    /**
     * Main-looper handler shared by the elapsed-time ticker and the audio device callback.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) = showPlayback()

        override fun onPlaybackStateChanged(playbackState: Int) = showPlayback()

        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) =
            showMetadata(mediaMetadata)
    }

    /** Counts the listening time once a second while playing. */
    private val ticker = object : Runnable {
        override fun run() {
            // Reads the controller's position rather than keeping its own count: 65000 ms gives 65
            // s, shown as 01:05. Minutes do not wrap into hours, so 3725 s shows 62:05.
            val seconds = (controller?.currentPosition ?: 0L) / 1000
            binding.timeElapsed.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
            // Re-posts itself, so it keeps running until showPlayback or onDestroy removes it.
            handler.postDelayed(this, 1000L)
        }
    }

    private val deviceCallback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) = showBluetooth()

        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) =
            showBluetooth()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        audioManager = getSystemService(AudioManager::class.java)!!

        // A live stream has no end: the bar stays full and can't be dragged.
        binding.timeRemaining.text = LIVE_MARK
        binding.progressBar.max = 1
        binding.progressBar.progress = 1
        binding.progressBar.isEnabled = false

        // These run before the controller connects, so the start values only reach the labels, not
        // the service.
        bindSound(binding.bassSeek, binding.bassValue, RadioService.CMD_SET_BASS, 50)
        bindSound(binding.midSeek, binding.midValue, RadioService.CMD_SET_MID, 50)
        bindSound(binding.trebleSeek, binding.trebleValue, RadioService.CMD_SET_TREBLE, 50)
        bindSound(binding.boostSeek, binding.boostValue, RadioService.CMD_SET_BOOST, 0)
        bindVolume()

        binding.playStopButton.setOnClickListener { togglePlayback() }
        binding.btScanButton.setOnClickListener {
            startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
        }
        // Device callbacks arrive on handler, so showBluetooth runs on the main thread.
        audioManager.registerAudioDeviceCallback(deviceCallback, handler)
        showBluetooth()
        showPlayback()
        showMetadata(MediaMetadata.EMPTY)

        controllerFuture =
            MediaController.Builder(this, RadioService.sessionToken(this)).buildAsync()
        // Runs on the main thread once the future is done, so get() returns at once. The calls
        // below cover any state that changed before playerListener was added.
        controllerFuture.addListener({
            val connected = controllerFuture.get()
            controller = connected
            connected.addListener(playerListener)
            showPlayback()
            showMetadata(connected.mediaMetadata)
        }, mainExecutor)
    }

    override fun onDestroy() {
        handler.removeCallbacks(ticker)
        audioManager.unregisterAudioDeviceCallback(deviceCallback)
        // Releases the controller, or cancels a connection that is still pending.
        MediaController.releaseFuture(controllerFuture)
        controller = null
        super.onDestroy()
    }

    private fun togglePlayback() {
        // Ignored until the controller has connected.
        val player = controller ?: return
        if (player.isPlaying) {
            // Tells the service first, so that the stop is not taken for a dropped stream.
            startService(Intent(this, RadioService::class.java).setAction("STOP_MANUAL"))
            player.stop()
        } else {
            // prepare is needed because stop leaves the player idle.
            player.prepare()
            player.play()
        }
    }

    private fun showPlayback() {
        val playing = controller?.isPlaying == true
        // Buffering shows as connecting only when not already playing, because the when below
        // checks playing first.
        val buffering = controller?.playbackState == Player.STATE_BUFFERING
        binding.playStopButton.setText(if (playing) R.string.stop else R.string.play)
        binding.playStopButton.setIconResource(if (playing) R.drawable.ic_stop else R.drawable.ic_play)
        binding.statusText.text = when {
            playing -> getString(R.string.now_playing)
            buffering -> getString(R.string.connecting)
            else -> ""
        }
        binding.equalizerVisualizer.isPlaying = playing
        // Removing before posting keeps one ticker chain. When not playing, the ticker stays
        // stopped and the last time stays shown.
        handler.removeCallbacks(ticker)
        if (playing) handler.post(ticker)
    }

    private fun showMetadata(metadata: MediaMetadata) {
        binding.trackName.text = metadata.title ?: getString(R.string.unknown_title)
        binding.artistName.text = metadata.artist ?: ""
        val art = metadata.artworkData
        // Null or undecodable artwork gives a null bitmap, which clears the cover.
        binding.coverImage.setImageBitmap(art?.let { BitmapFactory.decodeByteArray(it, 0, it.size) })
    }

    /**
     * Wires one 0–100 sound slider to a session command that carries the value under KEY_VALUE.
     */
    private fun bindSound(seek: SeekBar, label: TextView, command: String, start: Int) {
        seek.max = 100
        seek.setOnSeekBarChangeListener(object : SeekListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                label.text = progress.toString()
                val args = Bundle().apply { putInt(RadioService.KEY_VALUE, progress) }
                // Sent on every change, whether from the user or from code, and dropped while no
                // controller is connected.
                controller?.sendCustomCommand(SessionCommand(command, Bundle.EMPTY), args)
            }
        })
        seek.progress = start
        // If the bar already holds start, no change is reported, so the label is set here
        // directly.
        label.text = start.toString()
    }

    /**
     * The slider works in stream volume steps from 0 to the stream maximum, and the label shows a
     * whole percent: with a maximum of 15, step 7 gives 7 * 100 / 15 = 46%.
     */
    private fun bindVolume() {
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        fun showVolume(volume: Int) {
            binding.volumeValue.text = "${volume * 100 / max}%"
        }
        binding.volumeSeek.max = max
        binding.volumeSeek.setOnSeekBarChangeListener(object : SeekListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Flag 0 changes the volume without showing the system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                showVolume(progress)
            }
        })
        // Setting the same progress calls no listener, so the label is set here too.
        binding.volumeSeek.progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        showVolume(binding.volumeSeek.progress)
        binding.btnVolume.setImageResource(R.drawable.ic_volume_up)
        binding.btnVolume.setOnClickListener {
            val muted = audioManager.isStreamMute(AudioManager.STREAM_MUSIC)
            audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                if (muted) AudioManager.ADJUST_UNMUTE else AudioManager.ADJUST_MUTE,
                0
            )
            // The icon shows the state after the toggle: ic_volume when muted, ic_volume_up when
            // unmuted.
            binding.btnVolume.setImageResource(if (muted) R.drawable.ic_volume_up else R.drawable.ic_volume)
        }
    }

    private fun showBluetooth() {
        // Only the first Bluetooth output found is shown, and both dots, the text and the device
        // row are updated together.
        val device = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            .firstOrNull { it.type in BLUETOOTH_OUTPUTS }
        val dot = if (device != null) R.drawable.dot_on else R.drawable.dot_off
        binding.btDot.setBackgroundResource(dot)
        binding.btStatusText.text = if (device != null) "Bluetooth connected" else "No Bluetooth"
        binding.btDeviceRow.visibility = if (device != null) View.VISIBLE else View.GONE
        binding.btDotDevice.setBackgroundResource(dot)
        binding.btDeviceName.text = device?.productName ?: ""
    }

    /**
     * Lets each slider override only onProgressChanged.
     */
    private abstract class SeekListener : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    private companion object {
        const val LIVE_MARK = "● LIVE"
        /**
         * Classic A2DP and SCO outputs and LE Audio headsets and speakers all count as Bluetooth.
         */
        val BLUETOOTH_OUTPUTS = setOf(
            AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
            AudioDeviceInfo.TYPE_BLE_HEADSET,
            AudioDeviceInfo.TYPE_BLE_SPEAKER
        )
    }
}
