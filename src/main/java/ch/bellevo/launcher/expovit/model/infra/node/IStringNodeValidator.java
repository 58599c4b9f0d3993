package ch.bellevo.launcher.expovit.model.infra.node;

/**
 * Checks a string value, with the value it replaces passed in on each call.
 */
public interface IStringNodeValidator {

	/**
	 * Validate a String value
	 */
	String validate(String newValue, String oldValue);
}
