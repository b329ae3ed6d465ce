/*
 * Robolectric tests of RadioService through a MediaController, with TestServer answering for the
 * stream, status and artwork hosts. Network work runs on real threads while the main looper is
 * driven by hand. waitUntil idles the looper until a condition holds, and advance moves its clock,
 * so reconnect delays and periodic fetches can be checked to the millisecond. Request counts on
 * the server and messages in the service's log are the main evidence.
 */
package com.selneren.app

import android.app.NotificationManager
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RadioServiceTest {
    /**
     * Created for each test instance; its init points selneren.server at a fresh port.
     */
    private val server = TestServer()

    @After
    fun tearDown() = server.close()

    @Test
    fun `plays the live item from the configured server with focus and noisy handling`() {
        // With an empty status title, the expected session title is the fixed live name.
        server.title = ""
        radio()
        val player = connect()
        waitUntil { player.isPlaying }
        assertEquals("SelneRen - Live", player.mediaMetadata.title)
        val focus = shadowOf(app.getSystemService(AudioManager::class.java)).lastAudioFocusRequest
        assertEquals(AudioAttributes.USAGE_MEDIA, focus.audioFocusRequest.audioAttributes.usage)
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        waitUntil { !player.isPlaying }
    }

    @Test
    fun `the status title becomes the session metadata and the notification`() {
        radio()
        val player = connect()
        waitUntil { player.mediaMetadata.title == "Artist One - Track - One" }
        assertEquals("Artist One", player.mediaMetadata.artist)
        // A title change updates the metadata without reopening the stream, so there is still one
        // /radio request.
        assertEquals(1, server.count("/radio"))
        assertTrue(player.isPlaying)
        val nm = app.getSystemService(NotificationManager::class.java)!!
        assertEquals(NotificationManager.IMPORTANCE_LOW, nm.getNotificationChannel("selneren_channel").importance)
        val notification = shadowOf(nm).getNotification(1001)
        assertEquals("selneren_channel", notification.channelId)
        assertEquals("Artist One - Track - One", notification.extras.getCharSequence("android.title").toString())
        assertEquals("Artist One", notification.extras.getCharSequence("android.text").toString())
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)

        server.title = "Second - Song"
        // Advances 10 s of looper time so the status poll runs again and sees the new title.
        advance(10_000)
        waitUntil { player.mediaMetadata.title == "Second - Song" }
    }

    @Test
    fun `blank or unchanged titles leave the metadata alone`() {
        radio()
        val player = connect()
        waitUntil { player.mediaMetadata.title == "Artist One - Track - One" }
        val lookups = server.count("/musicbrainz.org")
        // An unchanged title and a whitespace-only title must both leave the title as it is and
        // start no new MusicBrainz lookup.
        for (title in listOf("Artist One - Track - One", "   ")) {
            server.title = title
            val fetches = server.count("/status-json.xsl")
            advance(10_000)
            waitUntil { server.count("/status-json.xsl") > fetches }
            // Gives the response time to be handled on its worker thread, then idles the looper
            // once more so any resulting metadata change would show.
            Thread.sleep(300)
            waitUntil { true }
            assertEquals("Artist One - Track - One", player.mediaMetadata.title)
        }
        assertEquals(lookups, server.count("/musicbrainz.org"))
    }

    private fun playWithArtwork(): MediaController {
        radio()
        val player = connect()
        waitUntil { player.mediaMetadata.artworkData != null }
        return player
    }

    @Test
    fun `cover art comes from the first release with a Cover Art Archive front`() {
        // Score 90 with two releases: r1 has no route, so its Cover Art Archive request gets a
        // 404, and r2's 25 px front is used.
        server.routes["/musicbrainz.org/ws/2/recording/"] =
            """{"recordings":[{"score":90,"releases":[{"id":"r1"},{"id":"r2"}]}]}""".toByteArray()
        server.routes["/coverartarchive.org/release/r2/front-250"] = png(25)
        val player = playWithArtwork()
        assertEquals(25, widthOf(player.mediaMetadata.artworkData))
        assertEquals(1, server.count("/coverartarchive.org/release/r1/"))
    }

    @Test
    fun `a weak MusicBrainz match falls to iTunes at 300px, and no answer to the drawn image`() {
        server.routes["/musicbrainz.org/ws/2/recording/"] =
            """{"recordings":[{"score":59,"releases":[{"id":"r1"}]}]}""".toByteArray()
        server.routes["/coverartarchive.org/"] = png(25)
        server.routes["/itunes.apple.com/search"] =
            """{"results":[{"artworkUrl100":"https://img.test/a/100x100bb.jpg"}]}""".toByteArray()
        // The 100x100bb in the iTunes URL is expected to become 300x300bb, which is served here as
        // a 30 px image.
        server.routes["/img.test/a/300x300bb.jpg"] = png(30)
        val player = playWithArtwork()
        assertEquals(30, widthOf(player.mediaMetadata.artworkData))
        assertEquals(0, server.count("/coverartarchive.org"))

        server.routes.clear()
        server.title = "Nobody - Knows"
        advance(10_000)
        waitUntil { player.mediaMetadata.title == "Nobody - Knows" }
        // With every route gone, the lookups get 404s and the artwork is the 256 px image the app
        // draws.
        assertEquals(256, widthOf(player.mediaMetadata.artworkData))
    }

    @Test
    fun `an ended stream reconnects after 3 s, and not after STOP_MANUAL`() {
        // Three 512-byte chunks 50 ms apart, so the stream ends after about 150 ms.
        server.streamChunks = 3
        val service = radio()
        val player = connect()
        waitUntil { logged("Reconnecting in 3000ms (attempt 1)") }
        // At 2900 ms the 3000 ms delay has not passed, so only the first request has been made;
        // 100 ms more starts the second.
        advance(2_900)
        assertEquals(1, server.count("/radio"))
        advance(100)
        waitUntil { server.count("/radio") == 2 && player.isPlaying }

        server.streamChunks = Int.MAX_VALUE
        // STOP_MANUAL reaches the service before stop, as in MainActivity, so the stop is not
        // treated as a dropped stream.
        service.get().onStartCommand(Intent("STOP_MANUAL"), 0, 1)
        player.stop()
        advance(60_000)
        assertTrue(logged("User stopped manually, no reconnect"))
        Thread.sleep(200)
        assertEquals(2, server.count("/radio"))
    }

    @Test
    fun `a failing stream is retried at n x 3 s, ten times at most`() {
        // With the stream down, /radio falls through to the route table and gets a 404.
        server.streamUp = false
        radio()
        for (attempt in 1..10) {
            waitUntil { logged("Reconnecting in ${attempt * 3000}ms (attempt $attempt)") }
            // Attempt n waits n * 3000 ms. One millisecond short leaves the count at n, and one
            // more starts request n + 1; after ten retries there are 11 requests in all.
            advance(attempt * 3000L - 1)
            assertEquals(attempt, server.count("/radio"))
            advance(1)
        }
        waitUntil { logged("Max reconnect attempts reached") }
        assertEquals(11, server.count("/radio"))
    }

    @Test
    fun `the status URL is pinged every 5 minutes`() {
        server.streamUp = false
        val service = radio()
        // Stops reconnecting, so only the keep-alive touches the status URL.
        service.get().onStartCommand(Intent("STOP_MANUAL"), 0, 1)
        waitUntil { logged("KeepAlive ping OK") }
        Thread.sleep(300)
        val before = server.count("/status-json.xsl")
        // For 299 s after a ping there is no new status fetch; the 300th second brings exactly
        // one.
        advance(299_000)
        Thread.sleep(300)
        assertEquals(before, server.count("/status-json.xsl"))
        advance(1_000)
        waitUntil { server.count("/status-json.xsl") == before + 1 }
    }

    @Test
    fun `onDestroy releases the player and stops all fetching`() {
        val service = radio()
        val player = connect()
        waitUntil { player.isPlaying && player.mediaMetadata.artworkData != null }
        service.destroy()
        assertEquals(Player.STATE_IDLE, player.playbackState)
        Thread.sleep(300)
        val requests = server.requests.size
        // Ten minutes of looper time would cover two keep-alive periods and any poll or reconnect,
        // yet no request may follow.
        advance(600_000)
        Thread.sleep(300)
        assertEquals(requests, server.requests.size)
    }
}
