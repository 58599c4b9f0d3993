/*
 * Declares an empty public class with no fields or methods.
 */
package ch.bellevo.launcher.expovit.service.text.data;

public class ResourceLocator {

}
