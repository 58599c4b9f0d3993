/*
 * Holds a java.io.File as a model node, with null meaning unset. Text input becomes a File, and
 * the output is the file's path string, or empty when unset. Every setter compares the new value
 * with the current one and fires an event only when they differ.
 */
package ch.bellevo.launcher.expovit.model.infra.node;

import ch.bellevo.launcher.expovit.model.infra.ITraversal;
import ch.bellevo.launcher.expovit.model.infra.LoggingContext;

import java.io.File;

public final class FileNode extends PrimitiveBase<FileNode> {

	private File value;

	public FileNode() {
		this(null);
	}

	public FileNode(File file) {
		value = file;
	}

	@Override
	String getXmlValueString() {
		return getStringValue();
	}

	@Override
	public void parseValue(LoggingContext context, String str) {
		// Any string, even an empty one, produces a non-null File, so after parsing the node
		// counts as initialized.
		setValue(new File(str));
	}

	public void setValue(File value) {
		// Changes made through this overload are always marked dirty.
		setValue(value, true);
	}

	public void setValue(File value, boolean dirty) {
		if (isSameValue(this.value, value)) {
			return;
		}
		this.value = value;
		fireEvent(dirty);
	}

	@Override
	public void setValue(Object value, boolean dirty) {
		// A value that is not a File makes the cast throw ClassCastException.
		setValue((File) value, dirty);
	}

	@Override
	public boolean isInitialized() {
		return value != null;
	}

	@Override
	public File getValue() {
		return value;
	}

	public File getValueSafe() {
		if (isInitialized()) {
			return value;
		}
		return new File("");
	}

	@Override
	public FileNode getCopy(ModelNode<?> parent) {
		FileNode result = new FileNode(value);
		super.completeCopy(result, parent);
		return result;
	}

	@Override
	public boolean isEqual(FileNode other) {
		return isSameValue(value, other.value);
	}

	@Override
	public String getStringValue() {
		if (!isInitialized()) {
			return "";
		}
		return value.getPath();
	}

	@Override
	public String toString() {
		return getStringValue();
	}

	@Override
	public void traverse(ITraversal traversal) {
		traversal.visit(this);
	}

	@Override
	public void clear() {
		setValue(null);
	}

	@Override
	public void cumulate(FileNode other) {
	}
}
