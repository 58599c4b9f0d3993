package ch.bellevo.launcher.expovit.model.infra.node;

/**
 * Numeric primitive node whose value can be read as a Number.
 */
public interface INumberNode<T extends INumberNode<T>> extends IPrimitive<T> {

	/**
	 * Warning: May be called if isInitialized() == false!
	 * @return null, or a number. Differs from getValue() by return-type.
	 */
	Number getAsNumber();
}
