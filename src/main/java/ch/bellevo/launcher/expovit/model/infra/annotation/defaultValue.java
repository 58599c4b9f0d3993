/*
 * Runtime-retained field annotation holding a default value for the annotated field, given as a
 * string.
 */
package ch.bellevo.launcher.expovit.model.infra.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface defaultValue {
    String value();
}
