/*
 * Adds one ColorPalette2 to the RecordBase offset, size and position; it starts null and is held
 * by reference, not copied.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.bmp2.ColorPalette2;

public class ObjectRecord extends RecordBase {
    private ColorPalette2 object;

    public ObjectRecord(RecordBase value) {
        super(value);
    }

    public final ColorPalette2 getObject() {
        return object;
    }

    public final void setObject(ColorPalette2 value) {
        object = value;
    }
}
