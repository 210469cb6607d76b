/*
 * One shared instance created when the class loads; the class holds no state.
 */
package contexts;

/** The context given when there is none. */
public final class EmptyContext {
    public static final EmptyContext instance = new EmptyContext();
}
