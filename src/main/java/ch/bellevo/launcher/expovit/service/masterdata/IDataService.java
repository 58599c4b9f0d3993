/*
 * Contract for synchronously reading a master-data file and saving a data node immediately.
 */
package ch.bellevo.launcher.expovit.service.masterdata;

import ch.bellevo.launcher.expovit.model.masterdata.DataNode;

public interface IDataService {

   void saveMasterDataNow(DataNode<?> masterData);

   <T extends DataNode<T>> T readSync(IDataFile<T> dataType) throws Exception;

}
