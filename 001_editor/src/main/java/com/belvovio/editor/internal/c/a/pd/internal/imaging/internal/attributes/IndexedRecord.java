/*
 * Flag-style record that adds nothing beyond the header fields copied from its source.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

public class IndexedRecord extends BaseFlagRecord
{
    public IndexedRecord(BaseRecord source)
    {
        super(source);
    }
}
