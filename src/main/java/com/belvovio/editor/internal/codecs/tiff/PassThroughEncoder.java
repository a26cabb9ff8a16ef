package com.belvovio.editor.internal.codecs.tiff;

import com.belvovio.editor.internal.c.a.e.internal.codec2.Codec;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;

/// <summary>
/// Handles uncompressed data
/// </summary>
public class PassThroughEncoder extends RasterWriter {

    /**
     * Made once in the constructor. Each call writes straight to that call's output, with no strip
     * buffering here.
     */
    private final ScanlineWriter delegate;

    public PassThroughEncoder(TiffDirectory dir, int cols, int rows) {
        super(dir, cols, rows);

        this.delegate = RasterWriter.create(this.getDirectory(), cols,
                rows, this.getRowsPerStrip());
    }

    /// <summary>
    /// Called when [data is available for decoding].
    /// </summary>
    /// <param name="data">The buffer with decoded data; null is ignored.</param>
    /// <param name="bounds">The current decoding bounds.</param>
    /// <param name="output">The output stream.</param>
    @Override
    public void decode(int[] data, Rectangle2 bounds, Codec output) {
        if (data != null) {
            this.delegate.writeSamples(data, output);
        }
    }
}
