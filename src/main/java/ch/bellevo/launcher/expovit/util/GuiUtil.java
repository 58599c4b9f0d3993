package ch.bellevo.launcher.expovit.util;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class GuiUtil {

    private static final String ESCAPE_ACTION = "escape";

    /**
     * Escape anywhere in the window of the root pane closes that window, as closeDialog does.
     */
    public static void addEscapeAction(JRootPane rootPane) {
        rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ESCAPE_ACTION);
        rootPane.getActionMap().put(ESCAPE_ACTION, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Window window = SwingUtilities.getWindowAncestor(rootPane);
                if (window != null)
                    window.dispose();
            }
        });
    }

    /**
     * Disposes the window that holds the component the event came from.
     */
    public static void closeDialog(ActionEvent e) {
        getWindowAncestor(e).dispose();
    }

    /**
     * The window that holds the event's source component.
     */
    public static Window getWindowAncestor(ActionEvent e) {
        return SwingUtilities.getWindowAncestor((Component) e.getSource());
    }
}
