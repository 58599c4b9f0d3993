/*
 * Describes one master-data XML file: its directory, display label and node type. The file name
 * defaults to the type's simple name plus .xml.
 */
package ch.bellevo.launcher.expovit.service.masterdata;

import ch.bellevo.launcher.expovit.model.masterdata.DataNode;

import java.io.File;

public interface IDataFile<T extends DataNode<T>> {
   File getDir(boolean readOnly);
   default String getFileName() {return contentType().getSimpleName() + ".xml";}
   String getLabel();
   Class<T> contentType();
}
