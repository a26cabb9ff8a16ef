/*
 * Keeps the header given at construction through FlagRecord and adds one float value, which reads
 * 0 until setValue stores one.
 */
package com.belvovio.editor.internal.shaded.graphics.binary.internal.properties2;

import com.belvovio.editor.internal.c.a.i.internal.properties2.FlagRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;

/**
 * A record that carries one float after its header.
 */
public class FlagValueRecord extends FlagRecord {
    public FlagValueRecord(PropertyRecord record) {
        super(record);
    }

    /**
     * There is no range check, so any float, NaN included, is stored as given.
     */
    private float value;

    public final float getValue() {
        return value;
    }

    public final void setValue(float value) {
        this.value = value;
    }
}
