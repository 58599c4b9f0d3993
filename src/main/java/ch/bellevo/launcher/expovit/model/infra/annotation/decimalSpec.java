/*
 * Runtime-retained field annotation declaring a total digit count and a fraction digit count for
 * the annotated field.
 */
package ch.bellevo.launcher.expovit.model.infra.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface decimalSpec {

    int totalDigits();

    int fractionDigits();

}
