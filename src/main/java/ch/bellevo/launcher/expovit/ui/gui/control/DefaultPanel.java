/*
 * Transparent base panel whose focus moves to the next component on Enter as well as on the usual
 * forward keys.
 */
package ch.bellevo.launcher.expovit.ui.gui.control;

import java.awt.AWTKeyStroke;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class DefaultPanel extends JPanel {

    public DefaultPanel() {
        // Not opaque, so the parent's background shows through.
        setOpaque(false);
        addTraversalStrategy();
    }

    private void addTraversalStrategy() {
        // Copies the current forward keys so that Tab keeps working and Enter is added alongside
        // it.
        Set<AWTKeyStroke> forwardKeys = new HashSet<AWTKeyStroke>(getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
        forwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);
    }

}
