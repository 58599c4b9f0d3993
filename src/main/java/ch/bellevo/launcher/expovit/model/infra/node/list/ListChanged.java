/*
 * Common base for the list change notifications that ListNode fires.
 */
package ch.bellevo.launcher.expovit.model.infra.node.list;

import ch.bellevo.launcher.expovit.model.infra.event.IChangeInfo;

public abstract class ListChanged implements IChangeInfo {


}
