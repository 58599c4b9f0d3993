/*
 * Receives the item whose card has just been shown by ResponsiveDisclosure.
 */
package ch.bellevo.launcher.expovit.util.ui.disclosure;

import ch.bellevo.launcher.expovit.util.ui.ResponsiveItem;

public interface ResponsiveDisclosureListener {

	void selectionChanged(ResponsiveItem selectedItem);

}
