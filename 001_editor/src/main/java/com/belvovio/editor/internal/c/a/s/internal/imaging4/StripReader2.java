/*
 * Abstract base for strip codecs built on BufferFiller, with two entry points: one takes pixel
 * rows as ints, the other takes raw bytes plus RenderSettings. Both send their output to a
 * ByteSink.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.processing.ByteSink;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.tiff6.TiffOptions2;

public abstract class StripReader2 extends BufferFiller {

    protected StripReader2(TiffOptions2 tiffOptions, int rowCount, int dimXtoLoad) {
        super(tiffOptions, rowCount, dimXtoLoad);
    }

    public abstract void decodeStrip(int[] data, Rectangle2 bounds, ByteSink sink);

    public abstract void decodeStrip(byte[] data, Rectangle2 bounds, ByteSink sink, RenderSettings settings);
}
