/*
 * Adds one ColorPalette2 to the RecordBase offset, size and position; it starts null and is held
 * by reference.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.bmp2.ColorPalette2;

public class ResourceRecord extends RecordBase {
    private ColorPalette2 resource;

    public ResourceRecord(RecordBase value) {
        super(value);
    }

    public final ColorPalette2 getResource() {
        return resource;
    }

    public final void setResource(ColorPalette2 value) {
        resource = value;
    }
}
