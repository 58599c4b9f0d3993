/*
 * Shows the launcher window, created on the Swing event thread.
 */
package ch.bellevo.launcher

import ch.bellevo.launcher.ui.LauncherUI
import javax.swing.SwingUtilities

fun main() {
    SwingUtilities.invokeLater { LauncherUI.show() }
}
