package app

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until done() holds: answers and filter results come from other threads.
 */
fun idleUntil(done: () -> Boolean) {
    // A ten-second cap turns a wait that never ends into a failure instead of a hung run.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // The pause lets worker threads post their results before the looper is run again.
        Thread.sleep(5)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
