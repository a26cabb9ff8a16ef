/*
 * Adds a bounded integer opacity to a record passed through BaseRecord.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

public class Opacity extends BaseRecord {

    public Opacity(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }

    private int opacity;

    public final int getOpacity() {
        return this.opacity;
    }

    public final void setOpacity(int value) {
        // Only the upper bound is checked: 63 is stored, while 64 throws
        // ArgumentOutOfRangeException and keeps the old value.
        if (value > 63) {
            throw new ArgumentOutOfRangeException("value");
        }
        this.opacity = value;
    }
}
