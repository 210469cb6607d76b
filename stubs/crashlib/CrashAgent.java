// Stand-in for the crash library the agent finds by reflection (not served here): it keeps the
// account it is told.
package crashlib;

public abstract class CrashAgent {
    public static String uid;
    public static String provider;

    public static void setPuidAndProvider(String uid, String provider) {
        CrashAgent.uid = uid;
        CrashAgent.provider = provider;
    }
}
