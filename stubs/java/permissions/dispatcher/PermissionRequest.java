// Stand-in for PermissionsDispatcher 2.x (not served): the pending request handed to an @OnShowRationale method.
package permissions.dispatcher;

public interface PermissionRequest {
    /** Asks the system for the permissions. */
    void proceed();

    /** Gives up; the dispatcher reports the permissions as denied. */
    void cancel();
}
