/*
 * Rectangle record tagged with type 32; RectRecord handles all its data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

public final class RectRecordB extends RectRecord
{
    @Override
    public int getType()
    {
        return 32;
    }

}
