/*
 * Holds one optional ColorValue. deepCopy clones the holder and gives the copy value.copy() so the
 * two holders don't share the value.
 */
package com.belvovio.editor.internal.layout4;

final class ValueHolder implements Cloneable {
    private ColorValue value;

    final ValueHolder deepCopy() {
        ValueHolder copy = (ValueHolder)this.memberwiseClone();
        if (this.value != null) {
            copy.value = this.value.copy();
        }

        return copy;
    }

    public final boolean isEmpty() {
        return this.value == null;
    }

    public final ColorValue getValue() {
        return this.value;
    }

    public final void setValue(ColorValue value) {
        // Null is ignored, so once a value is set the holder can't become empty again.
        if (value != null) {
            this.value = value;
        }
    }

    private Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
