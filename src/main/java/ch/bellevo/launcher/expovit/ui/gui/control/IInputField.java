/*
 * Contract for input fields that push their edits to their model.
 */
package ch.bellevo.launcher.expovit.ui.gui.control;

/**
 * Allows saving
 */
public interface IInputField {

    void save();

    void commit();

    boolean isVisible();

}
