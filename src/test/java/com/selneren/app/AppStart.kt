package com.selneren.app

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media3.session.MediaSessionService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The start (README): opens MainActivity as the launcher does, does Android's part for RadioService,
 * runs in real time for -Dstart.seconds against -Dselneren.server, printing the app's log, and at the
 * end the texts on the screen. Plain test runs leave it out (its name is no test name).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val service = radio()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val end = System.currentTimeMillis() + 1000L * System.getProperty("start.seconds", "30").toInt()
        var printed = 0
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50)
            advance(50)
            generateSequence { shadowOf(app).nextStartedService }
                .filter { it.action != MediaSessionService.SERVICE_INTERFACE }
                .forEach { service.get().onStartCommand(it, 0, 1) }
            val logs = ShadowLog.getLogsForTag(RadioService.TAG)
            logs.drop(printed).forEach { println("${it.tag}: ${it.msg}") }
            printed = logs.size
        }
        println("== screen")
        fun texts(v: View): List<String> = when (v) {
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            is TextView -> listOf("${v.resources.getResourceEntryName(v.id)}: ${v.text}")
            else -> emptyList()
        }
        texts(activity.window.decorView.findViewById(android.R.id.content)!!).forEach(::println)
        service.destroy()
    }
}
