/*
 * Holds the main window and GUI-wide behavior for the Swing UI. The constructor starts a repeating
 * one-second Swing timer and a keyboard-focus listener that share focusInputField: the listener
 * records the latest focused IInputField, the timer saves it while it is visible, and
 * commitCurrentEditor commits it on demand. shutdown stops that timer, disposes the main frame and
 * schedules process exit. The hourglass switch sets the wait or default cursor on every open
 * window.
 */
package ch.bellevo.launcher.expovit.service.gui;

import ch.bellevo.launcher.expovit.ui.gui.control.IInputField;
import ch.bellevo.launcher.expovit.ui.img.IconLoader;
import ch.bellevo.launcher.expovit.util.Check;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.Timer;

public class GuiService implements IGuiService {

    private JFrame frame;

    private boolean hourGlassCursor = false;
    /**
     * Keeps the last IInputField that gained focus; moving focus to any other kind of component
     * leaves it unchanged.
     */
    private IInputField focusInputField;
    private Timer timer;

    public GuiService() {
        this.startCommitTimer();
        this.addFocusListener();
    }

    public static void addIcons(Window frame) {
        List<Image> imageList = new ArrayList<Image>();
        imageList.add(IconLoader.getIcon("icon/logo/icon-32x32.png").getImage());
        imageList.add(IconLoader.getIcon("icon/logo/icon-24x24.png").getImage());
        imageList.add(IconLoader.getIcon("icon/logo/icon-16x16.png").getImage());
        frame.setIconImages(imageList);
    }

    @Override
    public JFrame getMainFrame() {
        Check.checkEDT();  // Only accessible from the EDT
        return frame;
    }

    @Override
    public void setMainFrame(JFrame frame) {
        this.frame = frame;
    }

    private void startCommitTimer() {
        // A Swing timer runs its action on the EDT, which the check asserts, so the save happens
        // on the UI thread once per second.
        timer = new Timer(1000, e -> {
                Check.checkEDT();
                if (focusInputField == null) {
                    return;
                }
                if (!focusInputField.isVisible()) {
                    return;
                }
                focusInputField.save();
        });
        timer.setRepeats(true);
        timer.start();
    }

    /**
     * With no main frame set, shutdown only stops the commit timer and schedules no exit.
     */
    @Override
    public void shutdown() {
        timer.stop();
        if (this.frame == null) {
            return;
        }
        this.frame.dispose();

        // This one-shot timer ends the process 20000 ms, that is 20 seconds, after the frame is
        // disposed.
        Timer timer = new Timer(20000, e -> System.exit(0));
        timer.setRepeats(false);
        timer.start();
    }

    private void addFocusListener() {
        KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        focusManager.addPropertyChangeListener(e -> {
                String prop = e.getPropertyName();
                if ("focusOwner".equals(prop) && e.getNewValue() instanceof IInputField) {
                    focusInputField = (IInputField) e.getNewValue();
                }
        });
    }

    @Override
    public void commitCurrentEditor() {
        if (focusInputField != null) {
            focusInputField.commit();
        }
    }

    @Override
    public void setHourGlassCursor(boolean value) {
        hourGlassCursor = value;
        if (hourGlassCursor) {
            setHourGlassCursor();
        } else {
            setNormalCursor();
        }
    }

    /**
     * Covers only windows that exist at call time; windows opened afterwards keep their own
     * cursor.
     */
    private void setHourGlassCursor() {
        for (Window current : JFrame.getWindows()) {
            current.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    private void setNormalCursor() {
        for (Window current : JFrame.getWindows()) {
            current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    public enum ExportTab {
        template,
        imp,
        sendingList,
        header,
        itemList,
        forms,
    }

}
