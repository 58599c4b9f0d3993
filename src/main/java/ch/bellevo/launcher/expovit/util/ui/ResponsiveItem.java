package ch.bellevo.launcher.expovit.util.ui;

import java.nio.file.Path;

import javax.swing.JPanel;

/**
 * An item that is used in responsive UI components. Responsive UI components give the possibility to define individual clickable elements. <br>
 * Responsive UI elements are arranged vertically. Contents are exposed according to the users selection.
 */
public interface ResponsiveItem {

	/**
	 * Gets the text for the item
	 */
	String getLabel();

	/**
	 * Gets the icon path
	 */
	Path getIconPath();

	/**
	 * Call back that allows to create the main content inside the panel <br>
	 * @param mainPanel the main parent panel for the item content
	 */
	void createContent(JPanel mainPanel);
}
