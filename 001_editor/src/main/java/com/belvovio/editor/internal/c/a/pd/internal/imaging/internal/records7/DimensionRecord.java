/*
 * Record of type 9 built on SizeRecord's size field. Playback sets the renderer's source size from
 * that field, and getDimension exposes the same field to callers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;

import java.awt.Dimension;

public final class DimensionRecord extends SizeRecord
{
    /**
     * Leaves size as SizeRecord sets it; this constructor assigns nothing.
     */
    public DimensionRecord()
    {
    }

    public DimensionRecord(int width, int height)
    {
        // Wraps the given width and height in a new Dimension with no range check.
        size = new Dimension(width, height);
    }

    @Override
    public int getType()
    {
        return 9;
    }

    @Override
    protected void play(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException
    {
        renderer.setSourceSize(size);
    }

    public Dimension getDimension()
    {
        // Returns the stored Dimension object itself, so a change made through it changes this
        // record too.
        return size;
    }
}
