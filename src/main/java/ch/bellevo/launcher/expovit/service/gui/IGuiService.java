package ch.bellevo.launcher.expovit.service.gui;

import javax.swing.JFrame;

public interface IGuiService {

    public void commitCurrentEditor();

    public void shutdown();

    public JFrame getMainFrame();

    /**
     * The window that getMainFrame returns and shutdown disposes.
     */
    public void setMainFrame(JFrame frame);

    /**
     * True shows the wait cursor on all windows, and false restores the default cursor.
     */
    public void setHourGlassCursor(boolean value);

}
