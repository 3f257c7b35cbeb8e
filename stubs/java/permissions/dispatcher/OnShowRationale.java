// Stand-in for PermissionsDispatcher 2.x (not served): no processor runs; the dispatchers are written by hand.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the method that explains why the permissions are needed; it gets a PermissionRequest to go on or stop. */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnShowRationale {
    String[] value();
}
