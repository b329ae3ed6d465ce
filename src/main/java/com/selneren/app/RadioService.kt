/*
 * Runs a live radio stream as a background media service: an ExoPlayer plays one fixed stream URL
 * inside a MediaSession that the system notification and connected controllers drive. Player
 * events feed a retry loop that re-prepares the stream after growing delays. A main-thread Handler
 * schedules a title poll every 10 s while audio is playing and a server ping every 5 minutes; the
 * network work runs on one background thread. Each new title is split into artist and track, cover
 * art is looked up on MusicBrainz/Cover Art Archive and then iTunes, and the result is posted back
 * to the main thread to replace the player's single media item. Custom session commands set bass,
 * mid, treble and boost values, which are stored and reapplied to the effects whenever playback
 * starts.
 */
package com.selneren.app

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.selneren.app.audio.AudioFxController
import java.io.ByteArrayOutputStream
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors
import org.json.JSONObject

/**
 * onCreate builds and starts everything and onDestroy tears it down. Player, Handler and session
 * callbacks run on the main thread. lastTitle is read and written only inside fetchNowPlaying,
 * which always runs on the single background executor.
 */
class RadioService : MediaSessionService() {

    companion object {
        const val TAG = "RC_Service"

        /**
         * Custom session actions a controller may send. Each carries an int in its Bundle under
         * KEY_VALUE, and each is accepted only because SessionCb.onConnect adds it to the allowed
         * command set.
         */
        const val CMD_SET_BASS = "com.selneren.app.cmd.SET_BASS"
        const val CMD_SET_MID = "com.selneren.app.cmd.SET_MID"
        const val CMD_SET_TREBLE = "com.selneren.app.cmd.SET_TREBLE"
        const val CMD_SET_BOOST = "com.selneren.app.cmd.SET_BOOST"
        const val KEY_VALUE = "value"

        /**
         * Controllers connect with this token. It points at this service class through
         * componentName.
         */
        fun sessionToken(context: Context): SessionToken =
            SessionToken(context, componentName(context))

        fun componentName(context: Context): ComponentName =
            ComponentName(context, RadioService::class.java)
    }

    private var mediaSession: MediaSession? = null
    private var player: ExoPlayer? = null
    /**
     * Created together with the service, but it only reaches the audio once tryAttachAudioFx finds
     * a real audio session id on the player.
     */
    private val audioFx: AudioFxController = AudioFxController()

    /** The stream server's base, set with the system property selneren.server. */
    private val server = System.getProperty("selneren.server", "http://203.0.113.10:29500")
    /**
     * Both URLs share the server base: streamUrl is what the player plays, and statusUrl is what
     * the title fetch and the keep-alive ping read.
     */
    private val streamUrl = "$server/radio"
    private val statusUrl = "$server/status-json.xsl"

    /**
     * A single thread, so fetches and pings never overlap; a slow fetch delays any ping queued
     * behind it.
     */
    private val bgExecutor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Latest effect values received through session commands. They are reapplied in
     * tryAttachAudioFx because the effects are attached again each time playback starts.
     */
    private var lastBass = 50
    private var lastMid = 50
    private var lastTreble = 50
    private var lastBoost = 0
    /**
     * Only written with non-blank titles, and used to skip metadata updates when the title has not
     * changed.
     */
    private var lastTitle = ""
    /**
     * Gates pollRunnable. Clearing it also stops a run that was already posted before
     * removeCallbacks took effect.
     */
    private var isPolling = false

    // ── Auto-reconnexion ─────────────────────────────────────────
    private var reconnectAttempts = 0
    /**
     * Once reconnectAttempts reaches this cap, scheduleReconnect stops scheduling.
     */
    private val maxReconnectAttempts = 10
    /**
     * Set back to true whenever playback starts, so a manual stop only blocks reconnects until
     * audio plays again.
     */
    private var userWantsToPlay = true  // false si l'user appuie stop manuellement
    private var isReconnecting = false

    // ── Keep-alive : ping toutes les 5 min ───────────────────────
    private val keepAliveRunnable = object : Runnable {
        // Reposts itself, so after the first post in onCreate it runs every 5 minutes until
        // onDestroy removes it.
        override fun run() {
            bgExecutor.execute { pingServer() }
            mainHandler.postDelayed(this, 5 * 60 * 1000L)
        }
    }

    private val pollRunnable = object : Runnable {
        override fun run() {
            // This check makes a run that is already queued end without posting the next one.
            if (!isPolling) return
            bgExecutor.execute { fetchNowPlaying() }
            // The first run happens immediately through post in startPolling; each later run
            // follows 10 s after the previous one.
            mainHandler.postDelayed(this, 10_000L)
        }
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "onCreate called")
        createNotificationChannel()

        val audioAttrs = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .build()

        // Passing true lets the player manage audio focus, and the noisy-audio setting pauses
        // playback when output switches away, such as when headphones are unplugged.
        val exo = ExoPlayer.Builder(this)
            .setAudioAttributes(audioAttrs, true)
            .setHandleAudioBecomingNoisy(true)
            .build().apply {
                addListener(object : Player.Listener {
                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        Log.d(TAG, "isPlaying changed: $isPlaying")
                        // Real playback clears all retry state and re-enables reconnects. It
                        // attaches effects here because the audio session id is known by now, then
                        // starts title polling.
                        if (isPlaying) {
                            reconnectAttempts = 0
                            isReconnecting = false
                            userWantsToPlay = true
                            tryAttachAudioFx()
                            startPolling()
                        } else {
                            // Pausing or stalling stops polling, so titles refresh only while
                            // audio is actually playing.
                            stopPolling()
                        }
                    }

                    override fun onPlaybackStateChanged(state: Int) {
                        Log.d(TAG, "Playback state: $state")
                        when (state) {
                            Player.STATE_BUFFERING -> {
                                Log.d(TAG, "Buffering...")
                            }
                            Player.STATE_READY -> {
                                reconnectAttempts = 0
                                isReconnecting = false
                                Log.d(TAG, "Stream ready!")
                            }
                            // An error usually ends in IDLE as well. The isReconnecting guard lets
                            // only the first of these events schedule an attempt.
                            Player.STATE_ENDED, Player.STATE_IDLE -> {
                                if (!isReconnecting) {
                                    Log.d(TAG, "Stream ended/idle, scheduling reconnect...")
                                    scheduleReconnect()
                                }
                            }
                        }
                    }

                    override fun onPlayerError(error: PlaybackException) {
                        Log.e(TAG, "Player error: ${error.message}")
                        if (!isReconnecting) scheduleReconnect()
                    }
                })
            }

        val item = MediaItem.Builder()
            .setUri(streamUrl)
            .setMediaMetadata(MediaMetadata.Builder().setTitle("SelneRen - Live").build())
            .build()

        // Playback starts as soon as the service is created, before any controller connects.
        exo.setMediaItem(item)
        exo.prepare()
        exo.play()
        player = exo

        val openAppIntent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // Android 12 and later require a mutability flag; FLAG_UPDATE_CURRENT reuses request code
        // 0 and refreshes its extras.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, openAppIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        mediaSession = MediaSession.Builder(this, exo)
            .setSessionActivity(pendingIntent)
            .setCallback(SessionCb())
            .build()

        // The channel id must match the channel created in createNotificationChannel, or the
        // notification has no channel to post to.
        val notificationProvider = DefaultMediaNotificationProvider.Builder(this)
            .setChannelId("selneren_channel")
            .setNotificationId(1001)
            .build()
        setMediaNotificationProvider(notificationProvider)

        Log.d(TAG, "Starting first fetch...")
        // A first fetch runs immediately, independent of polling, so metadata can arrive before
        // playback is ready.
        bgExecutor.execute { fetchNowPlaying() }

        // Démarre le keep-alive
        mainHandler.post(keepAliveRunnable)
        Log.d(TAG, "KeepAlive started")
    }

    // ── Polling titre ────────────────────────────────────────────
    private fun startPolling() {
        if (isPolling) return
        Log.d(TAG, "startPolling")
        isPolling = true
        mainHandler.post(pollRunnable)
    }

    private fun stopPolling() {
        Log.d(TAG, "stopPolling")
        isPolling = false
        mainHandler.removeCallbacks(pollRunnable)
    }

    // ── Auto-reconnexion avec backoff ────────────────────────────
    private fun scheduleReconnect() {
        // After STOP_MANUAL no retries happen until playback starts again through the session.
        if (!userWantsToPlay) {
            Log.d(TAG, "User stopped manually, no reconnect")
            return
        }
        // At the cap the counter is reset and nothing is scheduled. Because isReconnecting stays
        // false, a later ENDED/IDLE or error event starts a new series from attempt 1.
        if (reconnectAttempts >= maxReconnectAttempts) {
            Log.e(TAG, "Max reconnect attempts reached")
            reconnectAttempts = 0
            return
        }
        // While this flag is true, player idle and error events do not schedule another attempt.
        // It is cleared by STATE_READY, by playback starting, when the attempt starts, by the catch
        // below, or by STOP_MANUAL.
        isReconnecting = true
        reconnectAttempts++

        // Délai croissant : 3s, 6s, 9s... max 60s
        val delayMs = (reconnectAttempts * 3000L).coerceAtMost(60_000L)
        Log.d(TAG, "Reconnecting in ${delayMs}ms (attempt $reconnectAttempts)")

        mainHandler.postDelayed({
            // If onDestroy has already released the player, a pending attempt does nothing.
            val exo = player ?: return@postDelayed
            if (!userWantsToPlay) return@postDelayed
            Log.d(TAG, "Attempting reconnect...")
            // A failure of this attempt schedules the next one.
            isReconnecting = false
            try {
                val item = MediaItem.Builder()
                    .setUri(streamUrl)
                    .setMediaMetadata(
                        MediaMetadata.Builder().setTitle("SelneRen - Reconnexion...").build()
                    )
                    .build()
                // The item is replaced with a placeholder title, and the next changed title from
                // fetchNowPlaying overwrites it.
                exo.setMediaItem(item)
                exo.prepare()
                exo.play()
            } catch (e: Exception) {
                Log.e(TAG, "Reconnect error: ${e.message}")
                isReconnecting = false
                scheduleReconnect()
            }
        }, delayMs)
    }

    // ── Keep-alive ping ──────────────────────────────────────────
    private fun pingServer() {
        // The connection is opened and closed without reading the body; a failure is only logged
        // and never triggers a reconnect.
        try {
            val conn = URL(statusUrl).openConnection()
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            conn.setRequestProperty("User-Agent", "Mozilla/5.0")
            conn.inputStream.close()
            Log.d(TAG, "KeepAlive ping OK")
        } catch (e: Exception) {
            Log.w(TAG, "KeepAlive ping failed: ${e.message}")
            // Pas de reconnect ici, juste un warning
        }
    }

    private fun fetchNowPlaying() {
        Log.d(TAG, "fetchNowPlaying START")
        try {
            val conn = URL(statusUrl).openConnection()
            conn.connectTimeout = 8000
            conn.readTimeout = 8000
            conn.setRequestProperty("User-Agent", "Mozilla/5.0")
            // Reads the whole status body into memory before searching it.
            val body = conn.inputStream.bufferedReader().use { it.readText() }
            Log.d(TAG, "Icecast JSON response: $body")

            // A regex on the raw text rather than a JSON parse. It takes the first "title" string
            // value and captures everything up to the next double quote. For example,
            // {"source":{"title":"A - B"}} gives "A - B".
            val titleMatch = Regex("\"title\"\\s*:\\s*\"([^\"]+)\"").find(body)
            val nowPlaying = titleMatch?.groupValues?.get(1)?.trim() ?: ""
            Log.d(TAG, "nowPlaying: '$nowPlaying'")

            // Blank or unchanged titles return early, so artwork lookups happen only once per new
            // title.
            if (nowPlaying == lastTitle || nowPlaying.isBlank()) {
                Log.d(TAG, "Same title or blank, skipping")
                return
            }
            lastTitle = nowPlaying

            // Splits on the first " - ". For example, "A - B - C" gives artist "A" and track "B -
            // C"; with no separator, artist is empty and the whole string is the track.
            val artist = if (nowPlaying.contains(" - ")) nowPlaying.substringBefore(" - ").trim() else ""
            val trackTitle = if (nowPlaying.contains(" - ")) nowPlaying.substringAfter(" - ").trim() else nowPlaying
            Log.d(TAG, "artist: '$artist', track: '$trackTitle'")

            val artworkBitmap = fetchArtwork(artist, trackTitle)
            Log.d(TAG, "artwork fetched: ${artworkBitmap != null}")
            // When both lookups fail, a generated image is used, so metadata always carries
            // artwork bytes.
            val artworkBytes = when {
                artworkBitmap != null -> bitmapToByteArray(artworkBitmap)
                else -> bitmapToByteArray(fallbackArtwork())
            }

            // The player must be used from the main thread, so the new item is built and applied
            // there after the network work ends.
            mainHandler.post {
                val exo = player ?: return@post
                Log.d(TAG, "Updating MediaItem with title: $nowPlaying")
                val updatedItem = MediaItem.Builder()
                    .setUri(streamUrl)
                    .setMediaMetadata(
                        MediaMetadata.Builder()
                            .setTitle(nowPlaying)
                            .setArtist(artist)
                            .setArtworkData(artworkBytes, MediaMetadata.PICTURE_TYPE_FRONT_COVER)
                            .build()
                    )
                    .build()
                // The item at index 0 is replaced with the same stream URI; only its metadata
                // differs.
                exo.replaceMediaItem(0, updatedItem)
                Log.d(TAG, "MediaItem updated!")
            }
        } catch (e: Exception) {
            Log.e(TAG, "fetchNowPlaying ERROR: ${e.message}", e)
        }
    }

    /**
     * MusicBrainz is tried first, and the iTunes search runs only when it returns no image.
     */
    private fun fetchArtwork(artist: String, trackTitle: String): Bitmap? {
        // 1. Essaye MusicBrainz / CoverArtArchive
        val mbArtwork = fetchArtworkMusicBrainz(artist, trackTitle)
        if (mbArtwork != null) return mbArtwork

        // 2. Fallback iTunes
        return fetchArtworkItunes(artist, trackTitle)
    }

    private fun fetchArtworkMusicBrainz(artist: String, trackTitle: String): Bitmap? {
        return try {
            // Builds a search query quoting both fields, such as recording:"B" AND artist:"A".
            // With an empty artist, the artist clause is an empty quoted string.
            val query = URLEncoder.encode(
                "recording:\"$trackTitle\" AND artist:\"$artist\"", "UTF-8"
            )
            val mbUrl = "https://musicbrainz.org/ws/2/recording/?query=$query&limit=3&fmt=json"
            Log.d(TAG, "MusicBrainz search: $mbUrl")

            val conn = URL(mbUrl).openConnection()
            conn.connectTimeout = 8000
            conn.readTimeout = 8000
            conn.setRequestProperty("User-Agent", "SelneRenApp/1.0 (selneren@example.com)")
            val json = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
            val recordings = json.getJSONArray("recordings")

            if (recordings.length() == 0) {
                Log.d(TAG, "MusicBrainz: no results for $artist - $trackTitle")
                return null
            }

            // Essaye chaque recording jusqu'à avoir une cover
            for (i in 0 until recordings.length()) {
                val recording = recordings.getJSONObject(i)
                val score = recording.optInt("score", 0)
                // Matches scoring below 60 are skipped. For example, scores 100, 72 and 40 leave
                // the first two to be checked.
                if (score < 60) continue // Ignore les résultats peu fiables

                val releases = recording.optJSONArray("releases") ?: continue
                // Every release of each remaining recording is tried in order, and the first cover
                // that decodes is returned, so one title can cost many image requests.
                for (j in 0 until releases.length()) {
                    val mbid = releases.getJSONObject(j).optString("id") ?: continue
                    // Requests the 250-pixel front image of the release.
                    val coverUrl = "https://coverartarchive.org/release/$mbid/front-250"
                    Log.d(TAG, "Trying cover: $coverUrl")
                    val bitmap = tryFetchBitmap(coverUrl)
                    if (bitmap != null) {
                        Log.d(TAG, "MusicBrainz cover found!")
                        return bitmap
                    }
                }
            }
            null
        } catch (e: Exception) {
            Log.e(TAG, "MusicBrainz ERROR: ${e.message}")
            null
        }
    }

    private fun fetchArtworkItunes(artist: String, trackTitle: String): Bitmap? {
        return try {
            // The term joins artist and track with a space; only the first match (limit=1) is
            // read.
            val term = "$artist $trackTitle"
            val encoded = URLEncoder.encode(term, "UTF-8")
            val url = "https://itunes.apple.com/search?term=$encoded&media=music&limit=1"
            Log.d(TAG, "iTunes fallback: $url")

            val conn = URL(url).openConnection()
            conn.connectTimeout = 8000
            conn.readTimeout = 8000
            conn.setRequestProperty("User-Agent", "Mozilla/5.0")
            val json = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
            val results = json.getJSONArray("results")
            if (results.length() == 0) return null

            // Rewrites the size token inside the 100-pixel artwork URL to ask for a 300-pixel
            // image instead.
            val artworkUrl = results.getJSONObject(0).getString("artworkUrl100")
                .replace("100x100bb", "300x300bb")
            tryFetchBitmap(artworkUrl)
        } catch (e: Exception) {
            Log.e(TAG, "iTunes ERROR: ${e.message}")
            null
        }
    }

    private fun tryFetchBitmap(url: String): Bitmap? {
        return try {
            val conn = URL(url).openConnection()
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            // decodeStream yields null for data it cannot decode, so a non-image response counts
            // as a miss, just like a network error.
            conn.inputStream.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
    }

    private fun tryAttachAudioFx() {
        val exo = player ?: return
        val sessionId = exo.audioSessionId
        // Before the player has an audio session, attaching is skipped; the next start of playback
        // tries again.
        if (sessionId == C.AUDIO_SESSION_ID_UNSET) return
        // The stored values are reapplied right after attaching, so settings made while nothing
        // was attached still take effect.
        audioFx.attachToAudioSession(sessionId)
        audioFx.setBass(lastBass)
        audioFx.setMid(lastMid)
        audioFx.setTreble(lastTreble)
        audioFx.setBoost(lastBoost)
    }

    // Gère l'arrêt manuel (action STOP_MANUAL) : plus de reconnexion auto
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // This only changes reconnect state; any other intent passes through to the base service
        // unchanged.
        if (intent?.action == "STOP_MANUAL") {
            Log.d(TAG, "Manual stop received")
            userWantsToPlay = false
            isReconnecting = false
            reconnectAttempts = 0
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Every controller receives the same session, which is null after onDestroy.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? =
        mediaSession

    override fun onDestroy() {
        // Timers are stopped first so no queued callback posts new work. shutdown lets running
        // tasks finish, and their posts find player null.
        stopPolling()
        mainHandler.removeCallbacks(keepAliveRunnable)
        bgExecutor.shutdown()
        audioFx.release()
        // Release failures are swallowed so the remaining teardown and super.onDestroy still run.
        mediaSession?.let { runCatching { it.release() } }
        mediaSession = null
        player?.let { runCatching { it.release() } }
        player = null
        super.onDestroy()
    }

    private fun createNotificationChannel() {
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Low importance posts the channel's notifications without sound; the channel id is the
        // one the notification provider uses.
        val channel = NotificationChannel(
            "selneren_channel",
            "Lecture SelneRen",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "Controles de lecture SelneRen"
            setShowBadge(false)
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }
        nm.createNotificationChannel(channel)
    }

    /**
     * Draws a 256×256 square with centered text. The 24-pixel offset moves the baseline down so
     * the text sits near the vertical middle.
     */
    private fun fallbackArtwork(): Bitmap {
        val size = 256
        val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        canvas.drawColor(0xFF0D0D0D.toInt())
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = 0xFF1DB954.toInt()
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = 72f
        canvas.drawText("RC", size / 2f, size / 2f + 24f, paint)
        return bmp
    }

    private fun bitmapToByteArray(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        // JPEG at quality 85 drops the alpha channel. The bytes become the artwork data of the
        // metadata.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream)
        return stream.toByteArray()
    }

    /**
     * Exposes the four effect commands to controllers and routes each to the matching AudioFx
     * setter.
     */
    private inner class SessionCb : MediaSession.Callback {
        override fun onConnect(
            session: MediaSession,
            controller: MediaSession.ControllerInfo
        ): MediaSession.ConnectionResult {
            val base = super.onConnect(session, controller)
            // Adds the custom commands to the default set; without them, the session would reject
            // these actions before onCustomCommand is called.
            val commands = base.availableSessionCommands.buildUpon()
                .add(SessionCommand(CMD_SET_BASS, Bundle.EMPTY))
                .add(SessionCommand(CMD_SET_MID, Bundle.EMPTY))
                .add(SessionCommand(CMD_SET_TREBLE, Bundle.EMPTY))
                .add(SessionCommand(CMD_SET_BOOST, Bundle.EMPTY))
                .build()
            // Player commands are left as the default allows.
            return MediaSession.ConnectionResult.accept(commands, base.availablePlayerCommands)
        }

        override fun onCustomCommand(
            session: MediaSession,
            controller: MediaSession.ControllerInfo,
            customCommand: SessionCommand,
            args: Bundle
        ): ListenableFuture<SessionResult> {
            return when (customCommand.customAction) {
                CMD_SET_BASS -> {
                    // A missing value keeps the previous setting. The value is stored even when no
                    // effect is attached yet, so it is applied on the next attach.
                    lastBass = args.getInt(KEY_VALUE, lastBass)
                    audioFx.setBass(lastBass)
                    Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
                }
                CMD_SET_MID -> {
                    lastMid = args.getInt(KEY_VALUE, lastMid)
                    audioFx.setMid(lastMid)
                    Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
                }
                CMD_SET_TREBLE -> {
                    lastTreble = args.getInt(KEY_VALUE, lastTreble)
                    audioFx.setTreble(lastTreble)
                    Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
                }
                CMD_SET_BOOST -> {
                    lastBoost = args.getInt(KEY_VALUE, lastBoost)
                    audioFx.setBoost(lastBoost)
                    Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
                }
                else -> {
                    Futures.immediateFuture(
                        SessionResult(
                            SessionResult.RESULT_ERROR_NOT_SUPPORTED
                        )
                    )
                }
            }
        }
    }
}
