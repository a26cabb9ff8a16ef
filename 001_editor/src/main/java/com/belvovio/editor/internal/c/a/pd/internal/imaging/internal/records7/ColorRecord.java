/*
 * Record of type 25 whose playback sets the renderer's fill color to the color read by
 * AbstractColorRecord.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;

public final class ColorRecord extends AbstractColorRecord
{
    @Override
    public int getType()
    {
        return 25;
    }

    @Override
    protected void play(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException
    {
        // The color comes from read, so read must run before playback; it is not checked for null
        // here.
        renderer.setFillColor(color);
    }
}
