/*
 * Column-name array pairing an _id key with a json column.
 */
package schema;

public abstract class Columns {
    public static final String[] NAMES = {"_id", "json"};
}
