/*
 * Tests LauncherPm with its error label bound to a real JLabel. In the first test, a jnlp.override
 * pointing at a closed port fails and so does the default address. In the second, the saved
 * run.jnlp leads to an error naming the jars missing from the jars folder. Before each test,
 * launcher.workingDirectory is pointed at a new temporary folder, and awaitErrorText polls the
 * label until an error shows.
 */
package ch.bellevo.launcher.ui

import java.io.File
import java.net.ServerSocket
import javax.swing.JLabel
import javax.swing.SwingUtilities
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class LauncherPmTest {

    @TempDir
    lateinit var work: File

    private val label = JLabel()

    /**
     * The label is bound before any action runs, so every setText call on the error model reaches
     * it.
     */
    private val pm = LauncherPm { }.apply { errorLabelModel.setLabel(label) }

    private val actions get() = listOf(pm.configureAction, pm.retryAction, pm.launchLastValidConfigurationAction)

    @BeforeEach
    fun useWorkingDirectory() {
        System.setProperty("launcher.workingDirectory", work.path)
    }

    private fun awaitErrorText(): String {
        // 200 tries with 50 ms pauses wait about 10 seconds; label.text is read on the event
        // thread each time.
        repeat(200) {
            var text = ""
            SwingUtilities.invokeAndWait { text = label.text }
            if (text.isNotEmpty()) {
                return text
            }
            Thread.sleep(50)
        }
        throw AssertionError("no error text")
    }

    @Test
    fun `an override that does not answer falls back to the default, whose failure shows the error and enables the actions`() {
        // Binding port 0 and closing the socket at once leaves a local port with nothing
        // listening, so the override's download fails.
        val deadPort = ServerSocket(0).use { it.localPort }
        work.resolve("jnlp.override").writeText("# test\nhttp://127.0.0.1:$deadPort/run.jnlp\n")

        SwingUtilities.invokeAndWait { pm.uiInstantiated() }

        val text = awaitErrorText()
        // The message names BASE_URL rather than the override URL, which shows the default was
        // tried after the override failed.
        assertTrue(text.startsWith("<html><font color=\"red\">Could not download JNLP. URL: '$BASE_URL/run.jnlp'"), text)
        SwingUtilities.invokeAndWait { assertTrue(actions.all { it.isEnabled }) }

        SwingUtilities.invokeAndWait {
            // Retry clears the label and disables itself during this event-thread call, before the
            // new attempt fails again.
            pm.retryAction.actionPerformed(null)
            assertEquals("", label.text)
            assertFalse(pm.retryAction.isEnabled)
        }
        assertTrue(awaitErrorText().contains("Could not download JNLP"))
    }

    @Test
    fun `the last valid configuration names its missing files`() {
        work.resolve("run.jnlp").writeText("""<jnlp codebase="http://127.0.0.1:1"><resources>
            <jar href="a.jar" version="1"/><jar href="b.jar" version="2"/></resources></jnlp>""")
        work.resolve("jars").mkdirs()
        // Only a__V1.jar exists, so b__V2.jar, built from href b.jar and version 2, is the one
        // reported missing.
        work.resolve("jars/a__V1.jar").writeText("present")

        // The action is triggered off the event thread, and its error is still awaited by polling.
        pm.launchLastValidConfigurationAction.actionPerformed(null)

        assertEquals("<html><font color=\"red\">Missing Resources:  b__V2.jar</font></html>", awaitErrorText())
        SwingUtilities.invokeAndWait { assertTrue(actions.all { it.isEnabled }) }
    }
}
