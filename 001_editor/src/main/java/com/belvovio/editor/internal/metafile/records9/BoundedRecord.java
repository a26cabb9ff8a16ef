/*
 * Abstract EmfRecord2 base offering an empty constructor and a source-copying one.
 */
package com.belvovio.editor.internal.metafile.records9;

public abstract class BoundedRecord extends EmfRecord2
{
    public BoundedRecord()
    {
    }

    protected BoundedRecord(EmfRecord2 srcRecord)
    {
        super(srcRecord);
    }
}
