/*
 * Shared colours and two layout text fragments for the Swing GUI; controls read these constants
 * directly, for example StringField and PasswordField take their border, error, mandatory,
 * read-only and disabled backgrounds from here, and Label takes its green and red text colours.
 * Colours that come in pairs keep a plain variant and a darker "selected" variant for highlighted
 * rows or tabs. The two private helpers pick one colour of such a pair from a selection flag.
 */
package ch.bellevo.launcher.expovit.ui.gui;

import java.awt.Color;

/**
 * Design and colors.
 *
 */
public class Design {

    /**
     * Darker than ERROR_COLOR so an error row still looks distinct while selected.
     */
    public static final Color ERROR_SELECTED_COLOR = new Color(190, 120, 130);
    public static final Color ERROR_COLOR = new Color(240, 150, 150);
    public static final Color SELECTED_COLOR = new Color(200, 200, 200);

    public static final Color GREEN_TEXT = new Color(0, 120, 0);
    public static final Color RED_TEXT = new Color(200, 0, 0);

    public static final Color CONTROL_BORDER = new Color(140, 150, 170);
    public static final Color CONTROL_BG_MANDATORY = new Color(255, 253, 220);
    public static final Color CONTROL_BG_READ_ONLY = new Color(235, 235, 235);
    public static final Color CONTROL_BG_DISABLED = new Color(200, 200, 200);
    public static final Color CONTROL_BG = new Color(250, 250, 250);

    public static final Color SENDING_TAB_BG = new Color(254,247,150);
    public static final Color SENDING_TAB_SELECTED_BG = new Color(255,220,50);

    public static final Color TEMPLATE_BG = new Color(200, 240, 208);

    public static final Color TEMPLATE_TAB_SELECTED = new Color(145,196,154);
    public static final Color IMPORT_TAB_SELECTED = new Color(145,210,210);
    public static final Color SENDING_LIST_TAB_SELECTED = new Color(93, 177, 222);
    public static final Color DOCLIST_TAB_SELECTED = new Color(230, 220, 200);
    public static final Color BORDEREAU_LIST_TAB_SELECTED = new Color(240, 230, 220);

    public static final Color BG = new Color(240, 242, 245);
    public static final Color TAB_BG = new Color(200, 210, 220);
    public static final Color TAB_DISABLED_BG = new Color(230, 230, 230);
    public static final Color TAB_BORDER = new Color(99, 130, 191);
    public static final Color STATUS_BORDER = new Color(140,140,140);
    public static final Color STATUS_BORDER_BRIGHT = new Color(220,220,220);

    public static final Color SEARCH_BG = new Color(180,250,180);
    public static final Color SEARCH_FG = Color.BLACK;

    public static final Color TITLE_BG_COLOR = new Color(170,170,180);

    /**
     * Kept as a String, not an int, so callers can use it as text.
     */
    public static final String GROUP_GAP = "15";

    /**
     * Starts with a comma so it can be appended straight after other constraint text.
     */
    public static final String CONTROL_H = ", height 20!";

    public static final Color CUSTOMS_STATUS_INFO = Color.DARK_GRAY;
    public static final Color CUSTOMS_STATUS_WARNING = new Color(180,80,20);
    public static final Color CUSTOMS_STATUS_ERROR = new Color(220, 30, 30);

    public static final Color CUSTOMS_STATUS_BG_WARNING = new Color(255, 200, 80);
    public static final Color CUSTOMS_STATUS_BG_WARNING_SELECTED = new Color(180, 150, 130);

    public static final Color CUSTOMS_STATUS_BG_ERROR = new Color(255, 100, 100);
    /**
     * Same object as ERROR_SELECTED_COLOR, so changing that constant changes this one too.
     */
    public static final Color CUSTOMS_STATUS_BG_ERROR_SELECTED = ERROR_SELECTED_COLOR;

    public static final Color EVV_INVALID = new Color(200, 50, 50);
    public static final Color EVV_VALID = new Color(50, 200, 50);


    public static final Color VVZ_COLOR = new Color(255, 250, 100);
    public static final Color VVZ_COLOR_SELECTED = new Color(205, 200, 150);

    public static final Color IMPORTSENDING_PROV_COLOR = new Color(255,130,190);
    public static final Color IMPORTSENDING_PROV_COLOR_SELECTED = new Color(200,100,200);

    public static final Color NON_EDITABLE_TABLE_COLOR = new Color(230, 230, 230);



    /**
     * Returns the darker selected error background when isSelected is true, otherwise the plain
     * error background.
     */
    private static Color colorError(boolean isSelected) {
        return isSelected ? CUSTOMS_STATUS_BG_ERROR_SELECTED : CUSTOMS_STATUS_BG_ERROR;
    }

    /**
     * Same choice as colorError, but for the pair of warning backgrounds.
     */
    private static Color colorWarning(boolean isSelected) {
        return isSelected ? CUSTOMS_STATUS_BG_WARNING_SELECTED : CUSTOMS_STATUS_BG_WARNING;
    }


}
