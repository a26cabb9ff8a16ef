package com.belvovio.editor.internal.codecs.tiff;

import com.belvovio.editor.internal.c.a.e.internal.codec2.Codec;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;
import com.belvovio.editor.internal.c.a.e.internal.tiff.IntStripDecoder;

/// <summary>
/// A wrapper around <see cref="StripEncoder"/>.
/// </summary>
public class ScanlineEncoder extends IntStripDecoder {

    /**
     * Kept from the constructor arguments and handed to the StripEncoder.
     */
    private final int columns;
    private final int rows;
    private StripEncoder scanlineEncoder;

    /// <summary>
    /// Initializes a new instance of the <see cref="ScanlineEncoder"/> class.
    /// </summary>
    /// <param name="dir">The directory.</param>
    /// <param name="cols">The cols.</param>
    /// <param name="rows">The rows.</param>
    public ScanlineEncoder(TiffDirectory dir, int cols, int rows) {
        super(dir, cols, rows);
        this.columns = cols;
        this.rows = rows;
    }

    /// <summary>
    /// Called when [data is available for decoding].
    /// </summary>
    /// <param name="data">The buffer with decoded data.</param>
    /// <param name="bounds">The current decoding bounds.</param>
    /// <param name="output">The output stream.</param>
    @Override
    public void decode(int[] data, Rectangle2 bounds, Codec output) {
        // Created on the first call with that call's output; later output arguments are not used.
        if (this.scanlineEncoder == null) {
            this.scanlineEncoder = new StripEncoder(this.columns, this.rows, output,
                    this.getDirectory());
        }

        // Each call passes bounds.copy() rather than bounds itself.
        this.scanlineEncoder.write(data, bounds.copy());
    }
}
