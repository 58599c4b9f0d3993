/*
 * Receives the checkbox state each time ResponsiveEnablement applies its enablement.
 */
package ch.bellevo.launcher.expovit.util.ui.enablement;

public interface ResponsiveEnablementListener {

	void selectionChanged(boolean selected);

}
