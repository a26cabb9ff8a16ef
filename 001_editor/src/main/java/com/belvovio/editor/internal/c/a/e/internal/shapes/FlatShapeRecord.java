/*
 * ShapeRecordBase variant, type 0x60, reading its style entries without the extended brush.
 */
package com.belvovio.editor.internal.c.a.e.internal.shapes;

public final class FlatShapeRecord extends ShapeRecordBase
{
    @Override
    protected boolean hasExtendedBrush()  {
        return false;
    }

    @Override
    public int getRecordType() {
        return 0x60;
    }

}
