/*
 * Record under a parent RecordBase that carries one LogFont reference through a plain getter and
 * setter.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.bmp2.LogFont;

public class RefRecord extends RecordBase
{
    private LogFont target;


    public RefRecord(RecordBase parent)
    {
        super(parent);
    }

    public final LogFont getTarget()
    {
        return target;
    }

    public final void setTarget(LogFont value)
    {
        target = value;
    }
}
