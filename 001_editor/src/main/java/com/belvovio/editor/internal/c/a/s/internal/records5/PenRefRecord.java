/*
 * Record under a parent RecordBase that carries one PenInfo reference through a plain getter and
 * setter.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.bmp2.PenInfo;

public class PenRefRecord extends RecordBase
{
    private PenInfo target;


    public PenRefRecord(RecordBase parent)
    {
        super(parent);
    }

    public final PenInfo getTarget()
    {
        return target;
    }

    public final void setTarget(PenInfo value)
    {
        target = value;
    }
}
