/*
 * Shows one checkbox, labelled from a ResponsiveItem, above a panel holding that item's content.
 * Ticking or unticking the box, or calling setEnabledState, runs changeEnablement, which enables
 * or disables the content panel and its descendants and then notifies listeners with the box
 * state. setEnabled combines the component's own enablement with the box state. The construction
 * order matters: the panels exist before the item fills them, and the initial state is applied
 * last.
 */
package ch.bellevo.launcher.expovit.util.ui.enablement;

import ch.bellevo.launcher.expovit.ui.img.IconLoader;
import ch.bellevo.launcher.expovit.util.disposable.IDisposable;
import ch.bellevo.launcher.expovit.util.disposable.ListenerList;
import ch.bellevo.launcher.expovit.util.ui.ResponsiveItem;

import java.awt.Container;
import java.awt.FlowLayout;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.VerticalLayout;

/**
 * Responsive Enablement displaying means for enablement / disablement.<br>
 * Responsive Enablement elements are arranged vertically.
 */
public final class ResponsiveEnablement extends JComponent {

	private final ListenerList<ResponsiveEnablementListener> listeners = new ListenerList<>();

	private JCheckBox checkBox;
	private ResponsiveItem responsiveItem;
	private JPanel itemPanel;

	/**
	 * setEnabledState notifies here too, but no listener can have been added yet, so only the
	 * panel state is applied.
	 */
	public ResponsiveEnablement(ResponsiveItem item, boolean enablement) {
		createMainPanel();
		setItem(item);
		setEnabledState(enablement);
	}

	private void setItem(ResponsiveItem item) {
		this.responsiveItem = item;
		configureCheckbox(item);
		JPanel panel = createItemPanel();
		// The item fills its own panel, which goes into the vertical itemPanel beneath the
		// checkbox.
		item.createContent(panel);
		itemPanel.add(panel);
	}

	public IDisposable addListener(ResponsiveEnablementListener listener) {
		return listeners.add(listener);
	}

	public ResponsiveItem getItem() {
		return responsiveItem;
	}

	/**
	 * Reports the checkbox selection, not whether the component itself is enabled.
	 */
	public boolean getState() {
		return checkBox.isSelected();
	}

	public void setEnabledState(boolean enabledState) {
		checkBox.setSelected(enabledState);
		changeEnablement();
	}

	private void notifyListeners() {
		for (ResponsiveEnablementListener listener : listeners) {
			listener.selectionChanged(getState());
		}
	}

	private void changeEnablement() {
		setItemPanelEnabled(checkBox.isSelected());
		notifyListeners();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		checkBox.setEnabled(enabled);
		// Content stays usable only when both conditions hold. For example, setEnabled(true) with
		// the box unticked leaves the content disabled.
		setItemPanelEnabled(enabled && checkBox.isSelected());
	}

	private void setItemPanelEnabled(boolean enabled) {
		itemPanel.setEnabled(enabled);
		setRecursiveEnabled(itemPanel, enabled);
	}

	private void setRecursiveEnabled(Container c, boolean enabled) {
		Arrays.stream(c.getComponents()).forEach(current -> {
			// A nested ResponsiveEnablement still receives setEnabled here, and its override
			// reapplies its own checkbox state.
			current.setEnabled(enabled);
			// Recursion stops at a nested instance, so its content keeps following its own
			// checkbox rather than this one.
			if (current instanceof ResponsiveEnablement) {
				// ignore nested ResponsiveEnablement
			} else if (current instanceof Container) {
				setRecursiveEnabled((Container) current, enabled);
			}
		});
	}

	private void configureCheckbox(ResponsiveItem item) {
		this.checkBox.setText(item.getLabel());
		this.checkBox.setIconTextGap(3);
		this.checkBox.setOpaque(false);
		final Path path = item.getIconPath();
		if (path != null) {
			this.checkBox.setIcon(loadIcon(path));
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
		// One filling column and two rows. The wrap on the checkbox moves itemPanel into the
		// second row.
		mainPanel.setLayout(new MigLayout("fill", "[fill]", "[][]"));
		checkBox = new JCheckBox();
		checkBox.setOpaque(false);
		wireCheckboxListener();
		mainPanel.add(checkBox, "wrap");
		itemPanel = new JPanel();
		itemPanel.setOpaque(false);
		itemPanel.setLayout(new VerticalLayout(0));
		mainPanel.add(itemPanel);

		setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		add(mainPanel);
	}

	private Icon loadIcon(Path path) {
		return IconLoader.getIcon(path.toString());
	}

	private void wireCheckboxListener() {
		checkBox.addActionListener(e -> {
			if (e == null) {
				// ignore
			} else {
				changeEnablement();
			}
		});
	}
}
