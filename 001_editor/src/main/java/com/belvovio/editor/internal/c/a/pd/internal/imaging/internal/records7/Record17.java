/*
 * Record of type 17 whose playback passes IntRecord's inherited int to the renderer's setUnitMode
 * unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.IntRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;

public final class Record17 extends IntRecord
{
    @Override
    public int getType()
    {
        return 17;
    }

    @Override
    protected void play(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException
    {
        // The value is whatever IntRecord last stored; nothing here checks its range.
        renderer.setUnitMode(this.value);
    }
}
