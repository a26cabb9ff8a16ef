/*
 * Record with no fields; its constructor only hands the parent to RecordBase.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class PlainRecord extends RecordBase
{
    public PlainRecord(RecordBase parent)
    {
        super(parent);
    }

}
