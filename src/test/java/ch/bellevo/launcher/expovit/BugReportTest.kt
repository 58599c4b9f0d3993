/*
 * Checks the bug report sender against a TestServer on port 8080 that serves the current folder.
 * An UnknownHostException is sent first and a second error after it, and only the second may
 * arrive. The posted body is parsed as JSON and compared with the config service's guid, the debug
 * version string and the message followed by the stack trace.
 */
package ch.bellevo.launcher.expovit

import ch.bellevo.launcher.TestServer
import ch.bellevo.launcher.expovit.service.Services
import ch.bellevo.launcher.expovit.service.config.IConfigService
import ch.bellevo.launcher.expovit.service.webservices.bugreport.SendBugReportFacade
import ch.bellevo.launcher.expovit.util.SystemUtil
import com.google.gson.JsonParser
import java.io.File
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BugReportTest {

    @Test
    fun `a report with guid, version, message and stack trace reaches the local backend, and an unknown host is not reported`() {
        TestServer(File("."), 8080).use { backend ->
            SendBugReportFacade.send(false, UnknownHostException("nowhere.test"))
            SendBugReportFacade.send(true, IllegalStateException("boom"), "a message")

            // poll blocks for up to 10 seconds until a posted body is present.
            val report = JsonParser.parseString(backend.posted.poll(10, TimeUnit.SECONDS)).asJsonObject
            assertEquals(Services.get(IConfigService::class.java).guid, report["guid"].asString)
            assertEquals(SystemUtil.getDebugVersionString(), report["version"].asString)
            assertTrue(report["exception"].asString.startsWith("Error: a message\n\njava.lang.IllegalStateException: boom"))
            // Exactly one logged request shows that the UnknownHostException report was never
            // posted.
            assertEquals(listOf("POST /bugreport"), backend.requests)
        }
    }
}
