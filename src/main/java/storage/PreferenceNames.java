/*
 * Name of the preferences file where the collected OAID is saved.
 */
package storage;

public abstract class PreferenceNames {
    public static final String fileName = "agent_ids";
}
