/*
 * Passes pixel strips to a RowWriter created on the first decodeStrip call with that call's sink,
 * the image width and height, and the options. dispose releases that writer at most once.
 */
package com.belvovio.editor.internal.codecs;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.StripReader2;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.c.a.s.internal.processing.ByteSink;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.dotnet.System2.GC2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public class StripEncoder extends StripReader2 implements IDisposable {
    private final int width;
    private final int height;
    private RowWriter encoder;
    private boolean disposed;

    public StripEncoder(TiffOptions2 options, int width, int height) {
        super(options, width, height);
        this.width = width;
        this.height = height;
    }

    @Override
    public void decodeStrip(int[] source, Rectangle2 bounds, ByteSink sink) {
        if (encoder == null) {
            this.encoder = new RowWriter(this.width, this.height, sink, getOptions());
        }
        // bounds.getHeight() gives the number of rows in source.
        encoder.write(source, bounds.getHeight());
    }

    @Override
    public final void dispose() {
        release(true);
        GC2.keepAlive(this);
    }

    /**
     * Runs at most once; disposed is set in finally, so a failing encoder.dispose still marks the
     * object disposed.
     */
    private void release(boolean disposing) {
        if (!disposed) {
            try {
                if (disposing && encoder != null) {
                    encoder.dispose();
                    encoder = null;
                }
            } finally {
                disposed = true;
            }
        }
    }

    @Override
    public void decodeStrip(byte[] source, Rectangle2 bounds, ByteSink sink, RenderSettings settings) {
        throw new NotImplementedException();
    }
}
