/*
 * Record under a parent RecordBase carrying one ColorPalette2 reference. The setter keeps exactly
 * the reference it is given.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.bmp2.ColorPalette2;

public class ObjectRefRecord extends RecordBase
{
    private ColorPalette2 target;


    public ObjectRefRecord(RecordBase parent)
    {
        super(parent);
    }

    public final ColorPalette2 getTarget()
    {
        return target;
    }

    public final void setTarget(ColorPalette2 value)
    {
        target = value;
    }
}
