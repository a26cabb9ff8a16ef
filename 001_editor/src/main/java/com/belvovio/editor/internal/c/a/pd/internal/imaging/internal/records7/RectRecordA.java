/*
 * Rectangle record tagged with type 31; RectRecord handles all its data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

public final class RectRecordA extends RectRecord
{
    @Override
    public int getType()
    {
        return 31;
    }
}
