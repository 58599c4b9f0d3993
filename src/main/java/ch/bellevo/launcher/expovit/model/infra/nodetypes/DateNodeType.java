/*
 * Derives a Date field's default from its defaultValue annotation, read as epoch milliseconds, and
 * reads the field with the reader's timestamp primitive handler.
 */
package ch.bellevo.launcher.expovit.model.infra.nodetypes;

import ch.bellevo.launcher.expovit.model.infra.INodeFactory;
import ch.bellevo.launcher.expovit.model.infra.IObjectReader;
import ch.bellevo.launcher.expovit.model.infra.annotation.defaultValue;
import ch.bellevo.launcher.expovit.model.infra.node.ModelNode;

import java.lang.reflect.Field;
import java.util.Date;

import org.xml.sax.Attributes;

class DateNodeType implements INodeType {

    @Override
    public Object createDefault(ModelNode<?> parent, INodeFactory factory, Field field) {
        defaultValue annotation = field.getAnnotation(defaultValue.class);
        // No annotation means a null default.
        if (annotation == null) {
            return null;
        }
        // Example: "86400000" gives one day after the epoch; non-numeric text throws
        // NumberFormatException.
        return new Date(Long.parseLong(annotation.value()));
    }
    @Override
    public void handleRead(IObjectReader reader, Field field, Attributes atts) throws Exception {
        reader.handleTimestampPrimitive(field);
    }

}
