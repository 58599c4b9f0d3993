/*
 * Builds a master-data file path by joining the directory the data file reports for reading or
 * writing with its file name.
 */
package ch.bellevo.launcher.expovit.service.backend.jobs;

import ch.bellevo.launcher.expovit.service.masterdata.IDataFile;

import java.io.File;

public class JobUtil {

    public static File getMasterDataPath(IDataFile<?> data, boolean forReading) {
        return new File(data.getDir(forReading), data.getFileName());
    }

}
