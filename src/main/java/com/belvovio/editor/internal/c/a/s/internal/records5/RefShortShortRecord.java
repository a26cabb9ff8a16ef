/*
 * Record under a parent RecordBase holding an RgbQuad reference and two shorts. Each accessor
 * stores or returns its value unchanged, with no checks, and all start at null or 0.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.bmp2.RgbQuad;

public class RefShortShortRecord extends RecordBase
{
    private RgbQuad target;
    private short first;
    private short second;


    public RefShortShortRecord(RecordBase parent)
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

    public final short getFirst()
    {
        return first;
    }

    public final void setFirst(short value)
    {
        first = value;
    }

    public final short getSecond()
    {
        return second;
    }

    public final void setSecond(short value)
    {
        second = value;
    }
}
