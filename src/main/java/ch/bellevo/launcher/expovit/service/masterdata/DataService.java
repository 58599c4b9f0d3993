/*
 * Reads master-data XML files described by IDataFile and saves nodes through SaveMasterDataJob. A
 * config-root change clears the per-file node map, so nothing held for the old directory is kept.
 */
package ch.bellevo.launcher.expovit.service.masterdata;

import ch.bellevo.launcher.expovit.model.infra.NodeFactory;
import ch.bellevo.launcher.expovit.model.infra.XMLReader;
import ch.bellevo.launcher.expovit.model.masterdata.DataNode;
import ch.bellevo.launcher.expovit.service.Services;
import ch.bellevo.launcher.expovit.service.backend.jobs.JobUtil;
import ch.bellevo.launcher.expovit.service.backend.jobs.SaveMasterDataJob;
import ch.bellevo.launcher.expovit.service.config.IConfigService;
import ch.bellevo.launcher.expovit.service.config.IConfigServiceListener;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public class DataService implements IDataService {

   private final Map<IDataFile<?>, DataNode<?>> masterDataMap = new HashMap<>();

   public DataService() {
      Services.get(IConfigService.class).add(new IConfigServiceListener() {

         @Override public void rootChanged() {
            // config has changed to other config dir
            DataService.this.masterDataMap.clear(); // force to reload master data next time
         }

         @Override public void configurationChanged() {}

         @Override public void modeChanged(boolean isDemo) {}
      });
   }

   @Override
   public void saveMasterDataNow(DataNode<?> masterData) {
      try {
         new SaveMasterDataJob(masterData).execute();
      }
      catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   @Override
   public <T extends DataNode<T>> T readSync(IDataFile<T> dataType) throws Exception {
      // A missing file is not an error: a fresh node of the content type is built through
      // NodeFactory, so reading before anything was saved still returns a usable node.
      File file = JobUtil.getMasterDataPath(dataType, true);
      if(!file.exists()) {
         return NodeFactory.create(dataType.contentType());
      }
      return new XMLReader().read(new FileInputStream(file), dataType.contentType());
   }

}
