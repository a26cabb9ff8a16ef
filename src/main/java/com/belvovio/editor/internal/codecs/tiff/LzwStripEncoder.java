package com.belvovio.editor.internal.codecs.tiff;

import com.belvovio.editor.internal.c.a.e.internal.codec2.Codec;
import com.belvovio.editor.internal.c.a.e.internal.deflate.BitStreamWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;

/**
 * Encodes strips through a BitStreamWriter, and each strip begins a new code stream.
 */
public class LzwStripEncoder extends RasterWriter {

    private LzwBlockWriter rowSink;
    private int predictor;
    /**
     * Read only when the bit stream is made on the first decode call, so it must be set before
     * then.
     */
    private int colorsPerPixel;
    private int bitsPerComponent;
    private int columns;
    private int rows;
    private ScanlineWriter baseEncoder;

    /// <summary>
    /// Initializes a new instance of the <see cref="LzwStripEncoder"/> class.
    /// </summary>
    /// <param name="dir">The directory.</param>
    /// <param name="cols">The cols.</param>
    /// <param name="rows">The rows.</param>
    public LzwStripEncoder(TiffDirectory dir, int cols, int rows) {
        super(dir, cols, rows);
    }

    /// <summary>
    /// Sets the predictor to apply before compression
    /// </summary>
    /// <param name="predictor">
    /// New value.
    /// </param>
    public void setPredictor(int predictor) {
        this.predictor = predictor;
    }

    /// <summary>
    /// Sets the number of color components per pixel
    /// </summary>
    /// <param name="value">
    /// New value
    /// </param>
    public void setColorsPerPixel(int value) {
        this.colorsPerPixel = value;
    }

    /// <summary>
    /// Sets the number of bits per component
    /// </summary>
    /// <param name="value">
    /// New value
    /// </param>
    public void setBitsPerComponent(int value) {
        this.bitsPerComponent = value;
    }

    /// <summary>
    /// Sets the number of columns per scanline
    /// </summary>
    /// <param name="value">
    /// New value
    /// </param>
    public void setColumns(int value) {
        this.columns = value;
    }

    /// <summary>
    /// Sets the number of rows
    /// </summary>
    /// <param name="value">
    /// New value
    /// </param>
    public void setRows(int value) {
        this.rows = value;
    }

    @Override
    public void decode(int[] data, Rectangle2 bounds, Codec output) {
        // Built on the first call; the output from that call receives all strips.
        if (this.baseEncoder == null) {
            this.baseEncoder = RasterWriter.create(this.getDirectory(),
                    this.getColumns(),
                    this.getRows(),
                    this.getRowsPerStrip());
            BitStreamWriter bitStream =
                    new BitStreamWriter(output, this.colorsPerPixel);
            // Starts the code stream for the first strip.
            bitStream.startEncoding();
            this.rowSink = new LzwBlockWriter(bitStream, this.getRows(),
                    this.getRowsPerStrip());
        }

        this.baseEncoder.writeSamples(data, this.rowSink);
    }

    private static class LzwBlockWriter implements Codec {

        private final BitStreamWriter deflater;
        /**
         * Row count of a full strip, set from getRowsPerStrip(). remaining counts the image rows
         * left.
         */
        private final int rowBytes;
        private int remaining;
        private int chunkRemaining;

        public LzwBlockWriter(BitStreamWriter writer, int rows,
                              int rowBytes) {
            this.rowBytes = rowBytes;
            this.deflater = writer;
            this.remaining = rows;
            this.chunkRemaining = rowBytes;
        }

        @Override
        public void finish() {
            // Counts one row.
            this.writeRow(1);
        }

        @Override
        public void writeRow(int rows) {
            this.chunkRemaining -= rows;
            // A strip ends when exactly a full strip's rows have been counted. flushCode receives
            // that strip's row count: 10 rows at 4 per strip gives 4, 4 and 2.
            if (this.chunkRemaining == 0) {
                this.deflater.flushCode(MathHelper.min(this.rowBytes, this.remaining));
                // remaining drops by a full strip even on the last, short one; the strip loop
                // stops once it is 0 or below.
                this.remaining -= this.rowBytes;
                if (this.remaining > 0) {
                    this.chunkRemaining = MathHelper.min(this.rowBytes, this.remaining);
                    // Each following strip begins a new code stream.
                    this.deflater.startEncoding();
                }
            }
        }

        @Override
        public void writeBytes(byte[] line, int length) {
            deflater.encode(line, length);
        }
    }
}
