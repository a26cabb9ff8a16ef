/*
 * Abstract value with a validity check; reset is an overridable no-op.
 */
package com.belvovio.editor.internal.shapes;

abstract class DeferredValue {
    public abstract boolean isValid();

    public abstract Object getValue();

    public void reset() {
    }
}
