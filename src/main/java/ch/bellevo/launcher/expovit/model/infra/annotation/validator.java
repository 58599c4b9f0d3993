/*
 * Runtime-retained field annotation naming an IStringNodeValidator implementation class for the
 * annotated field, which reflection can read at runtime.
 */
package ch.bellevo.launcher.expovit.model.infra.annotation;

import ch.bellevo.launcher.expovit.model.infra.node.IStringNodeValidator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface validator {

    public Class<? extends IStringNodeValidator> value();
}
