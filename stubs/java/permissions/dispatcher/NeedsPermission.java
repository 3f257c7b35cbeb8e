// Stand-in for PermissionsDispatcher 2.x (not served): no processor runs; the dispatchers are written by hand.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the method that needs the permissions; its dispatcher's ...WithCheck method calls it once they are granted. */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value();
}
