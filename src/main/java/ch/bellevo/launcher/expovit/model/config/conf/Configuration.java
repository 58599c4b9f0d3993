/*
 * Data node that holds one licence record. It is tied to the DataFiles.configuration file type and
 * reports schema version 1. The licenseInfo field is only read here, and nothing in this class
 * assigns it.
 */
package ch.bellevo.launcher.expovit.model.config.conf;

import ch.bellevo.launcher.expovit.model.config.conf.license.LicenseInfo;
import ch.bellevo.launcher.expovit.model.infra.annotation.mandatory;
import ch.bellevo.launcher.expovit.model.masterdata.DataNode;
import ch.bellevo.launcher.expovit.service.masterdata.DataFiles;
import ch.bellevo.launcher.expovit.service.masterdata.IDataFile;

public final class Configuration extends DataNode<Configuration> {

    @mandatory
    private LicenseInfo licenseInfo;
    
    @Override
    public int getSchemaVersion() {
        return 1;
    }

    @Override
    public IDataFile<Configuration> getDataFileType() {
        return DataFiles.configuration;
    }

    public LicenseInfo getLicenseInfo() {
        return licenseInfo;
    }
    
}
