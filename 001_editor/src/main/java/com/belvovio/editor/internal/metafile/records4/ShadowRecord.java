/*
 * Record type 84, a ShapeRecord whose useSmallPoints hook returns true.
 */
package com.belvovio.editor.internal.metafile.records4;

public final class ShadowRecord extends ShapeRecord
{
    @Override
    protected boolean useSmallPoints()
    {
        return true;
    }

    @Override
    public int getRecordType()
    {
        return 84;
    }
}
