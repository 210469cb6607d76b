/*
 * Holds one shared DeviceIdClient, built with argument 0 at class initialization.
 */
package service.connection;

public abstract class ConnectionHolder {
    public static final DeviceIdClient INSTANCE = new DeviceIdClient(0);
}
