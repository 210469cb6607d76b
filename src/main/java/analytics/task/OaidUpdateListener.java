/*
 * Holds the RemoteConfigClient given at construction and does nothing more.
 */
package analytics.task;

public final class OaidUpdateListener {
    public final RemoteConfigClient client;

    public OaidUpdateListener(RemoteConfigClient client) {
        this.client = client;
    }
}
