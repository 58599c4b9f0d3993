/*
 * Lays out a vertical group of radio buttons above a CardLayout panel, with one button and one
 * content card per ResponsiveItem. addItem builds both halves and names the card after the item's
 * label. A button click, or a call to setSelectedItem, flows through changeSelectedItem, which
 * shows the matching card and then tells every registered ResponsiveDisclosureListener.
 * buttonPanel and itemPanel are created once in the constructor, and every other method relies on
 * them.
 */
package ch.bellevo.launcher.expovit.util.ui.disclosure;

import ch.bellevo.launcher.expovit.ui.img.IconLoader;
import ch.bellevo.launcher.expovit.util.disposable.IDisposable;
import ch.bellevo.launcher.expovit.util.disposable.ListenerList;
import ch.bellevo.launcher.expovit.util.ui.ResponsiveItem;

import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXRadioGroup;
import org.jdesktop.swingx.VerticalLayout;

/**
 * Responsive Disclosure displaying clickable items.<br>
 * Responsive Disclosure elements are arranged vertically. Contents are exposed according to the users selection.
 */
public final class ResponsiveDisclosure extends JComponent {

	/**
	 * Listeners are notified in changeSelectedItem after the card switch. Each addListener call
	 * returns the IDisposable handle produced by this list.
	 */
	private final ListenerList<ResponsiveDisclosureListener> listeners = new ListenerList<>();

	private JXRadioGroup<ResponsiveItem> buttonPanel;
	private JPanel itemPanel;

	public ResponsiveDisclosure() {
		initComponents();
	}

	/**
	 * Adds an item to the responsive disclosure element.
	 */
	public void addItem(ResponsiveItem item) {
		buttonPanel.add(item);
		// The button for the item just added is the last child, so the first item yields index 0.
		final int index = buttonPanel.getChildButtonCount() - 1;
		final AbstractButton button = buttonPanel.getChildButton(index);
		configureButtonForItem(button, item);

		final JPanel panel = createItemPanel();
		item.createContent(panel);
		// The label is the card name. Two items with the same label share one name, so show
		// reaches only the card added later.
		itemPanel.add(panel, item.getLabel());

		// Only the first item is preselected. addItem does not call changeSelectedItem itself, and
		// CardLayout already displays the first card added.
		if (index == 0) {
			buttonPanel.setSelectedValue(item);
		}
	}

	public IDisposable addListener(ResponsiveDisclosureListener listener) {
		return listeners.add(listener);
	}

	public ResponsiveItem getSelectedItem() {
		return buttonPanel.getSelectedValue();
	}

	/**
	 * Precondition: item must already have been added, because changeSelectedItem reads the
	 * resulting selection's label.
	 */
	public void setSelectedItem(ResponsiveItem item) {
		buttonPanel.setSelectedValue(item);
		changeSelectedItem();
	}

	private void notifyListeners(ResponsiveItem selectedValue) {
		for (ResponsiveDisclosureListener listener : listeners) {
			listener.selectionChanged(selectedValue);
		}
	}

	private void changeSelectedItem() {
		final ResponsiveItem selectedValue = buttonPanel.getSelectedValue();
		// Uses the same label that addItem passed as the card name.
		getItemStack().show(itemPanel, selectedValue.getLabel());
		notifyListeners(selectedValue);
	}

	private void configureButtonForItem(AbstractButton button, ResponsiveItem item) {
		button.setText(item.getLabel());
		button.setIconTextGap(3);
		button.setOpaque(false);
		final Path path = item.getIconPath();
		if (path != null) {
			button.setIcon(loadIcon(path));
		}
	}

	private JPanel createItemPanel() {
		final JPanel jPanel = new JPanel();
		jPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		jPanel.setOpaque(false);
		return jPanel;
	}

	private void createMainPanel() {
		final JPanel mainPanel = new JPanel();
		mainPanel.setOpaque(false);
		mainPanel.setLayout(new VerticalLayout(0));
		buttonPanel = new JXRadioGroup<>();
		buttonPanel.setOpaque(false);
		buttonPanel.setLayoutAxis(SwingConstants.VERTICAL);
		wireButtonPanelListener();
		mainPanel.add(buttonPanel);
		itemPanel = new JPanel();
		itemPanel.setOpaque(false);
		itemPanel.setLayout(new CardLayout());
		mainPanel.add(itemPanel);

		// A centred FlowLayout with zero gaps keeps the main panel at its preferred size, centred
		// horizontally.
		setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		add(mainPanel);
	}

	private CardLayout getItemStack() {
		return (CardLayout) itemPanel.getLayout();
	}

	private void initComponents() {
		createMainPanel();
	}

	private Icon loadIcon(Path path) {
		return IconLoader.getIcon(path.toString());
	}

	private void wireButtonPanelListener() {
		buttonPanel.addActionListener(e -> {
			if (e == null) {
				// ignore
			} else {
				changeSelectedItem();
			}
		});
	}
}
