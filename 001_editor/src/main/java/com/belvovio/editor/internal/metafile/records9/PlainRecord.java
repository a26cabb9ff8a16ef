package com.belvovio.editor.internal.metafile.records9;

/**
 * Adds nothing; equality, hashing and text all come from EmfRecord2.
 */
public class PlainRecord extends EmfRecord2
{
    public PlainRecord(final EmfRecord2 srcRecord)
    {
        super(srcRecord);
    }
}
