/*
 * Data node for proxy settings, tied to DataFiles.proxySettings at schema version 1. It holds the
 * proxy connection details and VM settings, and both getters return the stored child references
 * unchanged.
 */
package ch.bellevo.launcher.expovit.model.config.conf;

import ch.bellevo.launcher.expovit.model.config.conf.options.ProxyInfo;
import ch.bellevo.launcher.expovit.model.config.conf.options.VmInfo;
import ch.bellevo.launcher.expovit.model.infra.annotation.mandatory;
import ch.bellevo.launcher.expovit.model.masterdata.DataNode;
import ch.bellevo.launcher.expovit.service.masterdata.DataFiles;
import ch.bellevo.launcher.expovit.service.masterdata.IDataFile;

public final class ProxyConfiguration extends DataNode<ProxyConfiguration> {

    @mandatory
    private ProxyInfo proxyInfo;
    
    private VmInfo vmInfo;

    @Override
    public IDataFile<ProxyConfiguration> getDataFileType() {
        return DataFiles.proxySettings;
    }

    @Override
    public int getSchemaVersion() {
        return 1;
    }

    public ProxyInfo getProxyInfo() {
        return proxyInfo;
    }
    
    public VmInfo getVmInfo() {
        return vmInfo;
    }
    
}
