/*
 * Shape record subclass that reports record type 0x61 and always answers true for the
 * extended-brush check.
 */
package com.belvovio.editor.internal.c.a.e.internal.shapes;

public final class ShapeRecord extends ShapeRecordBase {
    @Override
    protected boolean hasExtendedBrush() {
        return true;
    }

    @Override
    public int getRecordType() {
        return 0x61;
    }
}
