/*
 * Wraps JOptionPane and window placement in static helpers for message, confirmation, input and
 * large-text dialogs. The confirmation helpers fetch their button labels from the text service by
 * key and pass them to one private showDialog, which returns the chosen button index. Other
 * helpers turn that index into true or false, or into the Answer enum. centerDialog places a
 * window of a given size in the middle of a reference rectangle.
 */
package ch.bellevo.launcher.expovit.ui.dialog;

import ch.bellevo.launcher.expovit.service.Services;
import ch.bellevo.launcher.expovit.service.gui.IGuiService;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DialogUtil {

    /**
     * A null parent lets JOptionPane use its default frame instead of the main window.
     */
    public static void showErrorDialog(String title, String text) {
        JOptionPane.showMessageDialog(null, text, title, JOptionPane.ERROR_MESSAGE);
    }

    public static void showWarningDialog(String title, String text) {
        JOptionPane.showMessageDialog(null, text, title, JOptionPane.WARNING_MESSAGE);
    }

    public static void showInfoDialog(String title, String text) {
        JOptionPane.showMessageDialog(null, text, title, JOptionPane.INFORMATION_MESSAGE);
    }
    
    public static int showDeleteDialog(String message, String title) {
        return showDeleteDialog(Services.get(IGuiService.class).getMainFrame(), message, title);
    }
    
    public static int showDeleteDialog(Component parent, String message, String title) {
        // The first label is the default button and returns index 0, the second returns 1, and
        // closing the dialog returns -1.
        String[] options = new String[] { Services.getText("210"), Services.getText("208") };
        return showDialog(JOptionPane.WARNING_MESSAGE, parent, message, title, options);
    }

    public static int showOverwriteDialog(Component parent, String message, String title) {
        String[] options = new String[] { Services.getText("211"), Services.getText("208") };
        return showDialog(JOptionPane.QUESTION_MESSAGE, parent, message, title, options);
    }

    public static int showSaveDialog(Component parent, String message, String title) {
        String[] options = new String[] { Services.getText("201"), Services.getText("206") };
        return showDialog(JOptionPane.QUESTION_MESSAGE, parent, message, title, options);
    }

    private static int showDialog(int messageType, Component parent, String message, String title, String[] options) {
        return JOptionPane.showOptionDialog(parent, 
                message, 
                title, 
                JOptionPane.YES_NO_OPTION, 
                messageType, 
                null,
                options,
                options[0]);
    }

    public static void centerDialog(Window dialog, int width, int height) {
        // Centers over the owner's bounds, so the window must have an owner.
        Rectangle b = dialog.getOwner().getBounds();
        centerDialog(dialog, width, height, b);
    }
    
    public static void centerDialog(Window dialog, int width, int height, Rectangle b) {
        // Example: an owner at x 100 with width 1000 and a dialog 800 wide gives x = 100 + 100 =
        // 200; a dialog wider than the rectangle starts to the left of it.
        int x = b.x + (b.width - width) / 2;
        int y = b.y + (b.height - height) / 2;
        dialog.setBounds(x, y, width, height);
    }

    public static boolean showYesNoDialog(String message, String title) {
        String[] options = new String[]{Services.getText("213"), Services.getText("214")};
        JFrame parent = Services.get(IGuiService.class).getMainFrame();
        // Only the first button, index 0, counts as yes; the second button and closing the dialog
        // both return false.
        return showDialog(JOptionPane.QUESTION_MESSAGE, parent, message, title, options) == 0;
    }

    public enum Answer {
        yes,
        no,
        cancel,
        ;
    }
    
    public static Answer showDialog(Window windowAncestor, int messageType, String title, String message, String... options ) {
        int result = JOptionPane.showOptionDialog(windowAncestor, 
                message, 
                title, 
                options.length == 3 ? JOptionPane.YES_NO_CANCEL_OPTION : JOptionPane.YES_NO_OPTION, 
                messageType, 
                null, options, options[0]);
        if (result == JOptionPane.YES_OPTION) {
            return Answer.yes;
        }
        if (result == JOptionPane.NO_OPTION) {
            return Answer.no;
        }
        // Reached for the third button and also when the dialog is closed, which returns
        // CLOSED_OPTION.
        return Answer.cancel;
    }
    
    public static String getInput(String msg, String title) {
       // Returns null when the user cancels or closes the dialog.
       return JOptionPane.showInputDialog(null, msg, title, JOptionPane.PLAIN_MESSAGE);
    }
    
    private static class BigTextDialog extends JDialog{

        public BigTextDialog(Window parent, String title, String bigText) {
            super(parent, title);
            setLayout(new BorderLayout());
            // The scroll pane lets long text scroll inside the fixed-size window.
            JScrollPane text = new JScrollPane(new JTextArea(bigText));
            add(text);
        }
    }

    public static void showBigText(Window parent, String title, String text) {
        BigTextDialog dialog = new  BigTextDialog(parent, title, text);
        // Fixed at 800 by 700 and centered over parent, which becomes the dialog's owner.
        centerDialog(dialog, 800, 700);
        dialog.setVisible(true);
    }
    
}
