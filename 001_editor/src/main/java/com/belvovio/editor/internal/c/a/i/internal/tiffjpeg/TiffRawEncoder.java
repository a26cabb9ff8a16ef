/*
 * Passes pixel rows to the sink with no compression stage. The row encoder is created once by
 * create on the first readIntPixels call, but each call with non-null pixels wraps that call's own
 * sink in a new RawRowWriter, so every call writes to the sink it was given. Null pixels only
 * trigger encoder creation, and raw byte input always throws.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffjpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.bufferprocessing.BufferProcessorBase;

public class TiffRawEncoder extends TiffRowWriter {
    private RowWriter rowWriter;
    private RawRowWriter rowBuffer;

    public TiffRawEncoder(TiffOptions options, int width, int height) {
        super(options, width, height);
    }

    @Override
    public void readIntPixels(int[] pixels, Rectangle rect, IAdvancedBufferProcessor sink) {
        if (rowWriter == null) {
            rowWriter = create(getOptions(), getWidth(), getHeight(), getMemoryManager());
        }

        if (pixels != null) {
            rowBuffer = new RawRowWriter(sink, getOptions());
            rowWriter.readIntPixels(pixels, rect, rowBuffer);
        }
    }

    @Override
    public void readRawBytes(byte[] buffer, Rectangle rect, IAdvancedBufferProcessor sink, RawDataSettings rawSettings) {
        throw new NotImplementedException();
    }

    @Override
    protected void releaseResources() {
        // Disposing and clearing the encoder means the next call creates a new one.
        if (rowWriter != null) {
            rowWriter.dispose();
            rowWriter = null;
        }
        super.releaseResources();
    }

    private static class RawRowWriter extends BufferProcessorBase<IAdvancedBufferProcessor> {
        public RawRowWriter(IAdvancedBufferProcessor sink, TiffOptions options) {
            super(sink, options);
        }

        @Override
        public void finishRow() {
            // Row completion goes straight to the wrapped sink's finishRow, one row at a time.
            getProcessor().finishRow();
        }
    }
}
