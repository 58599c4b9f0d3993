/*
 * Preferences data node tied to DataFiles.preferences at schema version 1, holding a single file
 * node for the root folder. Unlike the licence and proxy fields, this field carries no @mandatory
 * marker.
 */
package ch.bellevo.launcher.expovit.model.config.pref;

import ch.bellevo.launcher.expovit.model.infra.node.FileNode;
import ch.bellevo.launcher.expovit.model.masterdata.DataNode;
import ch.bellevo.launcher.expovit.service.masterdata.DataFiles;
import ch.bellevo.launcher.expovit.service.masterdata.IDataFile;

public final class Preferences extends DataNode<Preferences> {

    private FileNode rootFolder;
    
    @Override
    public int getSchemaVersion() {
        return 1;
    }

    @Override
    public IDataFile<Preferences> getDataFileType() {
        return DataFiles.preferences;
    }

    public FileNode getRootFolder() {
        return rootFolder;
    }
    
}
