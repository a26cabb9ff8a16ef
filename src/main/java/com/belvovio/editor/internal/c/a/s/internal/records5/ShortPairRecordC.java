/*
 * Record under a parent RecordBase storing two short values unchanged. The constructor only
 * forwards the parent, so both start at 0.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class ShortPairRecordC extends RecordBase
{
    private short first;
    private short second;

    public ShortPairRecordC(RecordBase parent)
    {
        super(parent);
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
