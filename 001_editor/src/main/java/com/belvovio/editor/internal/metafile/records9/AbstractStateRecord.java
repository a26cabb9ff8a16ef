/*
 * Abstract EmfRecord2 subtype whose sole constructor passes a source record upward.
 */
package com.belvovio.editor.internal.metafile.records9;

public abstract class AbstractStateRecord extends EmfRecord2
{
    protected AbstractStateRecord(EmfRecord2 srcRecord)
    {
        super(srcRecord);
    }
}
