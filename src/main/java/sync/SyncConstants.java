package sync;

public abstract class SyncConstants {
    public static final String key = "config";
}
