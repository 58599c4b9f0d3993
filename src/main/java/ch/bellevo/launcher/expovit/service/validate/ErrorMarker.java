/*
 * Ties a validation message to a model node under an error id, and Check rejects null for all
 * three. Two markers are equal when they share the error id and refer to the very same node
 * object. The message plays no part, so markers that differ only in their text collapse into one
 * in a hash set.
 */
package ch.bellevo.launcher.expovit.service.validate;

import ch.bellevo.launcher.expovit.model.infra.node.INode;
import ch.bellevo.launcher.expovit.util.Check;

public class ErrorMarker {

    private final String errorId;
    private final INode<?> node;
    private final String message;
    
    public ErrorMarker(String errorId, INode<?> node, String message) {
        super();
        Check.assertNotNull(errorId);
        Check.assertNotNull(node);
        Check.assertNotNull(message);
        this.node = node;
        this.message = message;
        this.errorId = errorId;
    }
    
    public INode<?> getNode() {
        return node;
    }

    public String getMessage() {
        return message;
    }
    
    @Override
    public int hashCode() {
        // Hashing the id alone stays consistent with equals, since equal markers always share an
        // id.
        return errorId.hashCode();
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ErrorMarker other = (ErrorMarker) obj;
        if (!errorId.equals(other.errorId)) {
            return false;
        }
        return node == other.node;
    }
    
}
