package com.belvovio.editor.internal.shaded.graphics.binary.internal.properties2;

import com.belvovio.editor.internal.c.a.i.internal.properties2.FlagRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;

/**
 * A record that carries one 32-bit ARGB color after its header.
 */
public class ColorRecord extends FlagRecord {
    public ColorRecord(PropertyRecord record) {
        super(record);
    }

    private int value;

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
