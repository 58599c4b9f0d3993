package ch.bellevo.launcher.expovit.ui.pm.model;

public interface IPmListener {

    /**
     * Called only when the enabled state actually changes.
     */
    void enabled(boolean enabled);

    /**
     * Sets the fields editable or not editable
     *
     * @param editable
     *    if set to true the field will be editable, otherwise not editable
     * @param reason
     *    description why the field is not editable
     */
    void editable(boolean editable, String reason);

}
