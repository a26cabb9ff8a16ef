/*
 * Holds one integer property whose setter rejects anything above 0x3f (63) by throwing
 * ArgumentOutOfRangeException, leaving the stored value unchanged.
 */
package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 *  Small Int properties.
 */
public class SmallIntProperties extends AbstractProperties {
    private int value;

    public SmallIntProperties(BaseRecord anchor) {
        super(anchor);
    }

    /**
     * Gets value.
     *
     * @return Value
     */
    public final int getValue() {
        return value;
    }

    /**
     * Sets value.
     *
     * @param value Value
     */
    public final void setValue(int value) {
        // Only the upper bound is checked: 63 is stored, 64 throws, and negative values are
        // stored.
        if (value > 0x003f) {
            throw new ArgumentOutOfRangeException("value");
        }

        this.value = value;
    }
}
