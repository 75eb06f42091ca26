/*
 * Reads one Android system property by running the getprop binary and taking its first output
 * line; any exception while launching or reading is logged at error priority.
 */
package app.core

import com.braze.support.BrazeLogger
import com.braze.support.BrazeLogger.brazelog
import java.io.BufferedReader
import java.io.InputStreamReader

internal object SystemProperties {
    // Reads a system property through getprop; yields an empty string on failure.
    fun getSystemProperty(key: String): String = try {
        val process = Runtime.getRuntime().exec(arrayOf("/system/bin/getprop", key))
        try {
            process.inputStream.bufferedReader().use { it.readLine() }
        } finally {
            // Destroying in finally ends the child process even when reading throws, so none is
            // left running.
            process.destroy()
        }
    } catch (e: Exception) {
        brazelog(BrazeLogger.Priority.E, e, message = SystemPropertyTagMessage)
        ""
    }

    private object SystemPropertyTagMessage : () -> String {
        override fun invoke() = "Caught exception while trying to read BrazeLogger tag from system properties."
    }
}
