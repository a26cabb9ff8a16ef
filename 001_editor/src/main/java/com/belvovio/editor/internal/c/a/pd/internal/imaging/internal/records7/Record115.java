/*
 * Record of type 115 that keeps IntRecord's single int and adds no playback.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.IntRecord;

public final class Record115 extends IntRecord
{
    @Override
    public int getType()
    {
        return 115;
    }
}
