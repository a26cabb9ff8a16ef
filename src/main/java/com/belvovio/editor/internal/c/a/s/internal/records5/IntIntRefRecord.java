/*
 * Record under a parent RecordBase holding two ints and a CopyableObject reference. The setters
 * store what they get as is, and each value starts at 0 or null.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;

public class IntIntRefRecord extends RecordBase
{

    private int first;
    private int second;
    /**
     * Any CopyableObject subtype can be stored in this field.
     */
    private CopyableObject target;

    public IntIntRefRecord(RecordBase parent)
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

    public final CopyableObject getTarget()
    {
        return target;
    }

    public final void setTarget(CopyableObject value)
    {
        target = value;
    }
}
