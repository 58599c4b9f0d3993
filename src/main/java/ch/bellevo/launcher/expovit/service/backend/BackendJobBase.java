/*
 * Default half of a backend job. It resolves the lock and version files from the config service
 * once, at construction. It answers the worker's scheduling questions with fixed values: locking
 * on, no wait cursor, not skipped after shutdown, not interruptible. Subclasses supply execute,
 * the message and the remaining callbacks, and can use the logging and master-data helpers.
 */
package ch.bellevo.launcher.expovit.service.backend;

import ch.bellevo.launcher.expovit.model.infra.XMLWriter;
import ch.bellevo.launcher.expovit.model.masterdata.DataNode;
import ch.bellevo.launcher.expovit.service.Services;
import ch.bellevo.launcher.expovit.service.backend.jobs.JobUtil;
import ch.bellevo.launcher.expovit.service.config.IConfigService;
import ch.bellevo.launcher.expovit.service.logging.ILoggingService;

import java.io.File;

public abstract class BackendJobBase implements IBackendJob{

    private final File lockFile;
    private final File versionFile;

    /**
     * Both paths are fixed for the job's lifetime; the lock file depends on module, while the
     * version file is the same for every job.
     */
    public BackendJobBase(IConfigService.Module module) {
        lockFile = Services.get(IConfigService.class).getLockFilePath(module);
        versionFile = Services.get(IConfigService.class).getVersionFilePath();
    }

    @Override
    public File getLockFile() {
        return lockFile;
    }

    @Override
    public boolean needsLocking() {
        return true;
    }

    @Override
    public File getVersionFile() {
        return versionFile;
    }

    protected void log(Throwable t, String...message) {
        Services.get(ILoggingService.class).logAndReport(t, message);
    }

    /**
     * The path comes from JobUtil for the node's IDataFile type; a write failure propagates out of
     * execute to the worker, which reports it through the job's handleError.
     */
    protected void writeMasterData(DataNode<?> data) throws Exception {
        XMLWriter writer = new XMLWriter();
        File path = JobUtil.getMasterDataPath(data.getDataFileType(), false);
        writer.write(path, data, true);
    }

    @Override
    public boolean showWaitCursor() {
        return false;
    }

    @Override
    public boolean skipAfterShutdown() {
        return false;
    }

    @Override
    public boolean isInterruptible() {
        return false;
    }
}
