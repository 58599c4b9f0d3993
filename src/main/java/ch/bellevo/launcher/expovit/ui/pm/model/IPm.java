/*
 * Marker interface with no members; implementing it adds no behaviour.
 */
package ch.bellevo.launcher.expovit.ui.pm.model;

public interface IPm {

}
