/*
 * Record under a parent RecordBase carrying one RgbQuad reference, which starts as null and is
 * kept as given.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.bmp2.RgbQuad;

public class RefRecord2 extends RecordBase
{
    private RgbQuad target;


    public RefRecord2(RecordBase parent)
    {
        super(parent);
    }

    public final RgbQuad getTarget()
    {
        return target;
    }

    public final void setTarget(RgbQuad value)
    {
        target = value;
    }
}
