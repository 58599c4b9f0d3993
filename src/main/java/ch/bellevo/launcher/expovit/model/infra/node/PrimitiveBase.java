/*
 * Serves as the base for leaf nodes that hold a single value. It fixes the injection rules, writes
 * a value as a text element only when it is initialized, and copies values through setValue.
 */
package ch.bellevo.launcher.expovit.model.infra.node;

import ch.bellevo.launcher.expovit.model.infra.IXMLWriter;
import ch.bellevo.launcher.expovit.model.infra.InjectionSpec;

import org.w3c.dom.Node;

public abstract class PrimitiveBase<T extends PrimitiveBase<T>>
	extends NodeBase<T> implements IPrimitive<T> {

	/**
	 * Stops if the spec rejects this target. It keeps an initialized value unless overwrite is on,
	 * and copies only when other is initialized or useUninitialized is set. Repair runs whenever
	 * the first two checks pass, even if nothing was copied.
	 */
	@Override
	public void inject(final T other, final InjectionSpec spec) {
		if (!spec.injectTarget(this, other)) {
			return;
		}
		if (!spec.overwrite() && isInitialized()) {
			return;
		}
		if (spec.useUninitialized() || other.isInitialized()) {
			apply(other, spec.isDirty());
		}
		spec.repair(getParent(), this, other);
	}

	@Override
	public void printField(final Node node, final IXMLWriter writer, final String tagName) throws Exception {
		if (!isInitialized()) {
			return;
		}
		printInitializedField(node, writer, tagName);
	}

	protected void printInitializedField(final Node node, final IXMLWriter writer, final String tagName) {
		writer.appendTextNode(node, tagName, getXmlValueString());
	}

	/**
	 * apply always marks the change as dirty. The overload below lets inject pass spec.isDirty()
	 * instead.
	 */
	@Override
	public void apply(final T other) {
		setValue(other.getValue(), true);
	}

	public void apply(final T other, final boolean dirty) {
		setValue(other.getValue(), dirty);
	}

	abstract String getXmlValueString();
}
