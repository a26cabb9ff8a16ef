/*
 * A record built from a base record that carries a single int value. It is zero until setValue is
 * called.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class IntValueRecord extends RecordBase
{
    public IntValueRecord(final RecordBase baseRecord)
    {
        super(baseRecord);
    }

    private int value;
    public final int getValue()
    {
        return value;
    }
    public final void setValue(int value)
    {
        this.value = value;
    }
}
