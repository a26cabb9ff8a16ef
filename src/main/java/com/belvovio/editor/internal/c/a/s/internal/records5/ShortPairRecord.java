/*
 * Record under a parent RecordBase with two short values. Each is stored and returned unchanged,
 * and both start at 0.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class ShortPairRecord extends RecordBase
{
    private short first;
    private short second;

    public ShortPairRecord(RecordBase parent)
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
