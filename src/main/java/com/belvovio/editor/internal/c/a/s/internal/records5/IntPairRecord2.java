/*
 * A record built from a base record that carries two int values, first and second. Their accessors
 * do no validation, and both are zero until set.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class IntPairRecord2 extends RecordBase
{
    public IntPairRecord2(final RecordBase baseRecord)
    {
        super(baseRecord);
    }

    private int first;
    public final int getFirst()
    {
        return first;
    }
    public final void setFirst(int value)
    {
        first = value;
    }

    private int second;
    public final int getSecond()
    {
        return second;
    }
    public final void setSecond(int value)
    {
        second = value;
    }
}
