/*
 * Opens the launcher window on the Swing thread and checks its title, the number and state of its
 * buttons, and that the GUI service holds it as the main frame. It then checks the log file under
 * the user's home for the start message.
 */
package ch.bellevo.launcher.ui

import ch.bellevo.launcher.expovit.service.Services
import ch.bellevo.launcher.expovit.service.gui.IGuiService
import java.awt.Container
import java.awt.Frame
import java.io.File
import javax.swing.JButton
import javax.swing.JFrame
import javax.swing.SwingUtilities
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class LauncherUITest {

    /**
     * This walks nested containers depth first, so buttons inside panels are counted too.
     */
    private fun buttons(container: Container): List<JButton> =
        container.components.flatMap { if (it is JButton) listOf(it) else if (it is Container) buttons(it) else emptyList() }

    @Test
    fun `the window shows the build's version and starts with its three buttons disabled, and the start is logged`() {
        SwingUtilities.invokeAndWait {
            LauncherUI.show()
            // single fails if any other frame exists in this JVM.
            val frame = Frame.getFrames().single() as JFrame

            // This rules out the unfilled placeholder, which the title check alone would accept.
            assertNotEquals("<version>", VersionProvider.version)
            assertEquals("ExpoVit Launcher ${VersionProvider.version}", frame.title)
            val buttons = buttons(frame.contentPane)
            assertEquals(3, buttons.size)
            assertTrue(buttons.none { it.isEnabled })
            // The window must be the very frame the GUI service returns.
            assertSame(frame, Services.get(IGuiService::class.java).mainFrame)
            frame.dispose()
        }

        // With two rotating files the JDK's FileHandler appends the generation to the name.
        val log = File(System.getProperty("user.home"), "expovit/log/expovit.log.0")
        assertTrue(log.readText().contains("ExpoVit launcher started."))
    }
}
