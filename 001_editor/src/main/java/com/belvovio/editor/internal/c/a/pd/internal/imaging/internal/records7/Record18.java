/*
 * Record of type 18 whose playback passes IntRecord's inherited int to the renderer's
 * setFillEvenOdd. The one-argument constructor lets code build the record without reading bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.IntRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;

public final class Record18 extends IntRecord
{
    /**
     * Leaves value as IntRecord sets it.
     */
    public Record18()
    {
    }

    public Record18(int value)
    {
        // Sets the inherited value directly, so the record can be played or written without a
        // read.
        this.value = value;
    }

    @Override
    public int getType()
    {
        return 18;
    }

    @Override
    protected void play(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException
    {
        // The int goes to the renderer unchanged, with no mapping to a boolean or any check here.
        renderer.setFillEvenOdd(value);
    }
}
