/*
 * Holds a replaceable MarkRecordCollection. A new holder starts with a freshly constructed
 * collection, so the getter is non-null unless null is set.
 */
package com.belvovio.editor.internal.opentype;

class MarkRecordCollectionHolder
{
    private MarkRecordCollection markRecords;

    public MarkRecordCollectionHolder()
    {
        setMarkRecords(new MarkRecordCollection());
    }

    public final MarkRecordCollection getMarkRecords()
    {
        return markRecords;
    }

    public final void setMarkRecords(MarkRecordCollection value)
    {
        markRecords = value;
    }
}
