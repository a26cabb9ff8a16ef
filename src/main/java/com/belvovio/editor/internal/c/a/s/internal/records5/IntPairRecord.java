/*
 * Record under a parent RecordBase with two int values. Each is stored and returned unchanged by
 * its accessor pair, and both start at 0.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class IntPairRecord extends RecordBase
{
    private int first;
    private int second;

    public IntPairRecord(RecordBase parent)
    {
        super(parent);
    }

    public final int getFirst()
    {
        return first;
    }

    public final void setFirst(int value)
    {
        first = value;
    }

    public final int getSecond()
    {
        return second;
    }

    public final void setSecond(int value)
    {
        second = value;
    }
}
