/*
 * Describes a change by reporting whether it marks data dirty.
 */
package ch.bellevo.launcher.expovit.model.infra.event;

public interface IChangeInfo {
    
    boolean isDirty();

}
