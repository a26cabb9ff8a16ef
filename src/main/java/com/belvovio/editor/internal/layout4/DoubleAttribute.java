/*
 * Wraps a double value, 1.0 by default, as a copyable attribute. duplicate returns a
 * field-by-field clone, so the copy carries the same value.
 */
package com.belvovio.editor.internal.layout4;

class DoubleAttribute extends AbstractCopyable implements Cloneable {
    private double value;

    DoubleAttribute()
    {
        this(1.0);
    }

    DoubleAttribute(double value)
    {
        this.value = value;
    }

    @Override
    final AbstractCopyable duplicate()
    {
        return ((DoubleAttribute) memberwiseClone());
    }

    final double getValue()
    {
        return value;
    }


    private Object memberwiseClone(){
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
