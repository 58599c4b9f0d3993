/*
 * Abstract self-typed node base whose subclasses name their IDataFile type; BackendJobBase uses
 * that type to choose the master-data path.
 */
package ch.bellevo.launcher.expovit.model.masterdata;

import ch.bellevo.launcher.expovit.model.infra.node.RootNode;
import ch.bellevo.launcher.expovit.service.masterdata.IDataFile;

public abstract class DataNode<T extends DataNode<T>> extends RootNode<T> {

    public abstract IDataFile<T> getDataFileType();
}
