/*
 * Callback contract for reading a model object from XML through SAX, with one handler per node or
 * primitive kind, each receiving the reflected Field being filled.
 */
package ch.bellevo.launcher.expovit.model.infra;

import java.lang.reflect.Field;

import org.xml.sax.Attributes;

public interface IObjectReader {

    public void handleBinary(Field field) throws Exception;
    
    public void handleInteger(Field field) throws Exception;
    
    /**
     * Only handleList and handleObject also receive the element's SAX Attributes. Together with
     * handleBinary, handleInteger and handleString, these are the five handlers that declare
     * throws Exception.
     */
    public void handleList(Field field, Attributes attrib) throws Exception;
    
    public void handleObject(Field field, Attributes attrib) throws Exception;

    public void handleString(Field field) throws Exception;
    
    public void handleEnum(Field field);
    
    public void handleSelection(Field field);
    
    public void handleDate(Field field);
    
    public void handleDateTime(Field field);

    public void handleEdecDate(Field field);
    
    public void handleTimestamp(Field field);
    
    public void handleDecimal(Field field);
    
    public void handleBoolean(Field field);
    
    public void handleEnumPrimitive(Field field);
    
    public void handleBooleanPrimitive(Field field);
    
    public void handleIntegerPrimitive(Field field);

    public void handleDoublePrimitive(Field field);
    
    public void handleTimestampPrimitive(Field field);
    
    public void handleStringPrimitive(Field field);
    
    public void handleLongPrimitive(Field field);
    
    public void handleFile(Field field);
    
}
