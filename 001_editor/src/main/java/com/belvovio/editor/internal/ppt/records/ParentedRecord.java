/*
 * Record base that keeps the RecordContext it belongs to, given at construction and replaceable
 * through setOwner.
 */
package com.belvovio.editor.internal.ppt.records;

public abstract class ParentedRecord extends Record implements IOwnedRecord {
    private RecordContext owner;

    public final RecordContext getOwner()

    {
        return this.owner;
    }

    @Override
    public final void setOwner(RecordContext value) {
        this.owner = value;
    }

    protected ParentedRecord(RecordContext owner)

    {
        this.owner = owner;
    }
}
