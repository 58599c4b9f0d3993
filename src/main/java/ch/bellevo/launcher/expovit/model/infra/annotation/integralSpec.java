/*
 * Runtime-retained field annotation giving a single digit count for the annotated field, readable
 * through reflection.
 */
package ch.bellevo.launcher.expovit.model.infra.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface integralSpec {

    int digits();

}
