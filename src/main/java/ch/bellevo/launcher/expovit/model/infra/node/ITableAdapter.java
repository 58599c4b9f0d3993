/*
 * Describes one Swing table column over model nodes of type T: its name, its value type, the cell
 * value for each node, a width limit, and the editor and renderer classes.
 */
package ch.bellevo.launcher.expovit.model.infra.node;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public interface ITableAdapter<T extends ModelNode<T>> {

	String getColName();

	Class<?> getColType();

	Object getValue(T node);

	Integer getMaxWidth();

	Class<? extends TableCellEditor> getCellEditor();

	boolean isEditable();

	Class<? extends TableCellRenderer> getCellRenderer();

}
