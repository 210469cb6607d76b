/*
 * A single method that takes one value of any type and returns nothing.
 */
package consumers;

/** Takes one value (handed in). */
public interface ValueConsumer {
    void accept(Object value);
}
