package com.belvovio.editor.internal.codecs.tiff;

import com.belvovio.editor.internal.c.a.e.internal.codec2.Codec;
import com.belvovio.editor.internal.c.a.e.internal.deflate.DeflaterStream;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/// <summary>
/// Handles ZIP/Deflate compression.
/// </summary>
public class DeflateEncoder extends RasterWriter {

    /**
     * Passed to DeflateBuffer, where it becomes the useHeader argument of every DeflaterStream.
     */
    private final boolean flushEachRow;
    private DeflateBlockWriter blockSink;
    private int predictor;
    private int samplesPerPixel;
    private int bitsPerSample;
    private int columns;
    private ScanlineWriter baseEncoder;
    /**
     * Set to 6 by the constructor.
     */
    private int compressionLevel;

    /// <summary>
    /// Initializes a new instance of the <see cref="DeflateEncoder"/> class.
    /// </summary>
    /// <param name="dir">The directory.</param>
    /// <param name="cols">The cols.</param>
    /// <param name="rows">The rows.</param>
    /// <param name="flushEachRow">Flag passed on to the deflate stream.</param>
    public DeflateEncoder(TiffDirectory dir, int cols, int rows,
                          boolean flushEachRow) {
        super(dir, cols, rows);
        this.compressionLevel = 6;
        this.flushEachRow = flushEachRow;
    }

    /// <summary>
    /// Set the predictor to use when writing the data.
    /// </summary>
    /// <param name="predictor">The predictor to use.</param>
    public void setPredictor(int predictor) {
        this.predictor = predictor;
    }

    /// <summary>
    /// Sets the number of samples per pixel to expect.
    /// </summary>
    /// <value>
    /// The number of samples per pixel.
    /// </value>
    public void setSamplesPerPixel(int samplesPerPixel) {
        this.samplesPerPixel = samplesPerPixel;
    }

    /// <summary>
    /// Sets the number of bits per sample.
    /// </summary>
    /// <param name="bits">The number of bits to use.</param>
    public void setBitsPerSample(int bits) {
        this.bitsPerSample = bits;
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
    /// Writes the specified block of data.
    /// </summary>
    /// <param name="data">The block of data.</param>
    /// <param name="bounds">The bounds.</param>
    /// <param name="output">The output stream.</param>
    @Override
    public void decode(int[] data, Rectangle2 bounds, Codec output) {
        // Built on the first call only. The output given then receives every strip; later output
        // arguments are not used.
        if (this.baseEncoder == null) {
            int numRows = this.getRowsPerStrip();
            this.baseEncoder = RasterWriter.create(this.getDirectory(),
                    this.getColumns(),
                    this.getRows(),
                    numRows);
            DeflateBuffer buffer = new DeflateBuffer(numRows, output,
                    this.compressionLevel,
                    this.flushEachRow);
            // begin must run before any write; it opens the memory buffer and deflate stream for
            // the first strip.
            buffer.begin();
            // The block writer counts rows and closes a strip after every rowsPerStrip rows.
            this.blockSink = new DeflateBlockWriter(buffer, this.getRows(),
                    this.getRowsPerStrip());
        }

        this.baseEncoder.writeSamples(data, this.blockSink);
    }

    /// <summary>
    /// Deflate buffer used for writing compressed data to output
    /// </summary>
    private static class DeflateBuffer {
        private final int rowCount;
        private final Codec outputSink;
        private final int compressionLevel;
        private final boolean useHeader;
        private MemoryStream buffer;
        private DeflaterStream deflater;

        public DeflateBuffer(int rowsPerStrip, Codec output,
                             int compressionLevel, boolean useHeader) {
            this.rowCount = rowsPerStrip;
            this.outputSink = output;
            this.compressionLevel = compressionLevel;
            this.useHeader = useHeader;
        }

        public void begin() {
            this.buffer = new MemoryStream();
            this.deflater = new DeflaterStream(this.buffer,
                    this.compressionLevel, this.useHeader, false);
        }

        /**
         * Flush and dispose come before toArray so the buffer holds the complete compressed strip.
         * Each strip is its own deflate stream, so begin must run again before the next one.
         */
        public void finishStrip(int rows) {
            this.deflater.flush();
            this.deflater.dispose();
            byte[] bytes = this.buffer.toArray();
            this.outputSink.writeBytes(bytes, bytes.length);
            this.outputSink.writeRow(rows);
        }

        public void writeData(byte[] data, int bytes) {
            this.deflater.write(data, 0, bytes);
        }
    }

    /// <summary>
    /// A small wrapper around DeflateBuffer to begin buffers as strips are
    /// written.
    /// </summary>
    private static class DeflateBlockWriter implements Codec {
        private final DeflateBuffer bufferWriter;
        private final int stripLength;
        private int remaining;
        private int chunkRemaining;

        public DeflateBlockWriter(DeflateBuffer writer,
                                  int rows, int stripLength) {
            this.stripLength = stripLength;
            this.bufferWriter = writer;
            this.remaining = rows;
            this.chunkRemaining = this.stripLength;
        }

        @Override
        public void finish() {
            // Subtracts a whole strip length, so this closes a strip only if no rows of it have
            // been counted yet.
            this.writeRow(this.stripLength);
        }

        @Override
        public void writeRow(int rows) {
            // A strip closes only when the count reaches exactly 0. The last strip may be short:
            // 10 rows at 4 per strip gives strips of 4, 4 and 2.
            this.chunkRemaining -= rows;
            if (this.chunkRemaining == 0) {
                int rowsInStrip =
                        MathHelper.min(this.stripLength, this.remaining);
                this.bufferWriter.finishStrip(rowsInStrip);
                this.remaining -= rowsInStrip;

                // No new buffer is begun after the last strip.
                if (this.remaining > 0) {
                    this.chunkRemaining =
                            MathHelper.min(this.stripLength, this.remaining);
                    this.bufferWriter.begin();
                }
            }
        }

        @Override
        public void writeBytes(byte[] line, int length) {
            bufferWriter.writeData(line, length);
        }
    }
}
