package di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of the components built on top of ApplicationComponent.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerComponent {
}
