package com.lordetra.reader

import android.os.Looper
import backend.BackendServer
import org.robolectric.Shadows.shadowOf

/**
 * The replacement server, started once per test JVM before the app first builds a request URL:
 * ServerURL reads its host from the "reader.host" setting when it is loaded.
 */
object Backend {
    val server: BackendServer by lazy {
        BackendServer.start(0).also { System.setProperty("reader.host", it.url()) }
    }
}

/** Runs the main looper until [done] holds; the app's requests answer on OkHttp threads. */
fun waitUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
        Thread.sleep(20)
    }
}
