/*
 * Backend job, registered for the export module, that writes one master-data node through
 * writeMasterData. Its progress and error texts join a looked-up text with the label of the node's
 * data file type, and a failure is logged with a third looked-up text.
 */
package ch.bellevo.launcher.expovit.service.backend.jobs;

import ch.bellevo.launcher.expovit.model.masterdata.DataNode;
import ch.bellevo.launcher.expovit.service.Services;
import ch.bellevo.launcher.expovit.service.backend.BackendJobBase;
import ch.bellevo.launcher.expovit.service.config.IConfigService;

public class SaveMasterDataJob extends BackendJobBase {

    private final DataNode<?> masterData;


    public SaveMasterDataJob(DataNode<?> masterData) {
        super(IConfigService.Module.moduleExport);
        // The job keeps the object returned by getCopy(null), so execute and both message methods
        // work on that stored node.
        this.masterData = (DataNode<?>) masterData.getCopy(null);
    }


    @Override
    public void execute() throws Exception {
        writeMasterData(masterData);
    }

    public String getErrorMessage() {
        return Services.getText("602") + " " + masterData.getDataFileType().getLabel();
    }

    @Override
    public void done() {
    }

    @Override
    public String getMessage() {
        return Services.getText("878") + " " + masterData.getDataFileType().getLabel();
    }

    @Override
    public boolean needsLocking() {
        return true;
    }

    @Override
    public void handleError(Throwable e) {
        log(e, Services.getText("601"));
    }

    @Override
    public boolean locksActions() {
        return false;
    }

}
