/*
 * Hands pixel rows to an LzwRowWriter behind the TiffBufferReader entry points. The first
 * readIntPixels call builds that writer from the stored size, that call's sink, the options,
 * memory manager and pixel sink; every call then passes its pixels and rectangle to it. Raw byte
 * input always throws, and releaseResources disposes the writer so the next call builds a new one.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffjpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.imaging.tiff.converters.TiffBufferReader;

public class TiffLzwEncoder extends TiffBufferReader {
    /**
     * Kept as given to the constructor because the writer is built from them only on the first
     * call.
     */
    private final int width;
    private final int height2;
    private LzwRowWriter rowWriter;

    public TiffLzwEncoder(TiffOptions options, int width, int height) {
        super(options, width, height);
        this.width = width;
        this.height2 = height;
    }

    @Override
    public void readIntPixels(int[] pixels, Rectangle rect, IAdvancedBufferProcessor sink) {
        // Later calls reuse this writer and ignore their own sink argument.
        if (rowWriter == null)
            rowWriter = new LzwRowWriter(width, height2, sink, getOptions(), getMemoryManager(), getPixelSink());

        rowWriter.write(pixels, rect);
    }

    @Override
    public void readRawBytes(byte[] buffer, Rectangle rect, IAdvancedBufferProcessor sink, RawDataSettings rawSettings) {
        throw new NotImplementedException();
    }

    @Override
    protected void releaseResources() {
        if (rowWriter != null) {
            rowWriter.dispose();
            rowWriter = null;
        }

        super.releaseResources();
    }
}
