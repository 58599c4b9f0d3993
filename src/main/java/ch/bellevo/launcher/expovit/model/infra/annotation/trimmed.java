/*
 * Runtime-retained marker annotation for fields, with no members; only its presence can be
 * checked.
 */
package ch.bellevo.launcher.expovit.model.infra.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface trimmed {
    
}
