/*
 * Two public fields set from outside. updateCallback passes the value only to the consumer given
 * as its argument.
 */
package constraints;

import consumers.ValueConsumer;

/** Keeps a constraint's latest value and tells its callback. */
public final class ConstraintWatcher {
    public Object currentValue;
    public ValueConsumer callback;

    public final void updateCallback(ValueConsumer callback, Object value) {
        callback.accept(value);
    }
}
