/*
 * Compresses pixel rows with Deflate, producing one independent compressed stream per strip. On
 * the first encode call, a PixelBuffer from createEncoder starts turning pixels into row bytes and
 * feeding them to a DeflateBlockWriter. That writer passes bytes to a DeflateBuffer; as rows are
 * reported, it closes the current stream, hands its bytes and row count to the real output sink
 * and opens the next stream. Later calls reuse the same chain and output sink.
 */
package com.belvovio.editor.internal.imaging.internal.codec;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.checksum.DeflateOutputStream;
import com.belvovio.editor.internal.imaging.engine.shared.internal.output.EncodedDataSink;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.tiff3.TiffOptions2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class DeflateEncoder extends TiffPixelEncoder {
    private final boolean zlibHeader;

    private DeflateBlockWriter deflateWriter;
    private int predictor;
    private boolean closed;
    private int bitsPerSample;
    private int samplesPerPixel;
    private PixelBuffer stripEncoder;
    /**
     * Deflate level given to every per-strip stream; nothing shown changes it.
     */
    private int compressionLevel = 6;

    public DeflateEncoder(TiffOptions2 image, int pixelWidth, int pixelHeight, boolean zlibHeader) {
        super(image, pixelWidth, pixelHeight);
        this.zlibHeader = zlibHeader;
    }

    public int getPredictor() {
        return predictor;
    }

    public void setPredictor(int predictor) {
        this.predictor = predictor;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }

    public void setBitsPerSample(int bitsPerSample) {
        this.bitsPerSample = bitsPerSample;
    }

    public int getSamplesPerPixel() {
        return samplesPerPixel;
    }

    public void setSamplesPerPixel(int samplesPerPixel) {
        this.samplesPerPixel = samplesPerPixel;
    }

    @Override
    public void encode(int[] pixels, IntRectangle rectangle, EncodedDataSink output) {
        if (stripEncoder == null) {
            int rowLength = getRowsPerStrip();
            stripEncoder = createEncoder(getOptions(), getWidth(), getHeight(), rowLength);
            // The zlibHeader flag goes into DeflateBuffer's noWrap slot and from there to
            // DeflateOutputStream.
            DeflateBuffer streamWriter = new DeflateBuffer(rowLength, output, compressionLevel, zlibHeader);
            // A stream must be open before the first row bytes arrive.
            streamWriter.begin();
            deflateWriter = new DeflateBlockWriter(streamWriter, getHeight(), getRowsPerStrip());
        }

        stripEncoder.encodeRows(pixels, deflateWriter);
    }

    private static class DeflateBuffer {
        private final int streamIndex;
        private final EncodedDataSink sink;
        private final int level;
        private final boolean noWrap;

        private MemoryStream buffer;
        private DeflateOutputStream deflater;

        public DeflateBuffer(int rowsPerStrip, EncodedDataSink sink, int level, boolean noWrap) {
            this.streamIndex = rowsPerStrip;
            this.sink = sink;
            this.level = level;
            this.noWrap = noWrap;
        }

        public void begin() {
            buffer = new MemoryStream();
            deflater = new DeflateOutputStream(buffer, level, noWrap, false);
        }

        /**
         * Flushing and disposing the deflater completes its output. Only the first getLength bytes
         * of the backing array are written, since the array can be longer than the data, and
         * rowCount rows are reported to the sink. begin must run before any more bytes are
         * written.
         */
        public void finishBlock(int rowCount) {
            deflater.flush();
            deflater.dispose();
            byte[] array = buffer.getBuffer();
            sink.write(array, (int) buffer.getLength());
            sink.advance(rowCount);
        }

        public void writeBytes(byte[] array, int rowLength) {
            deflater.write(array, 0, rowLength);
        }
    }

    private static class DeflateBlockWriter implements EncodedDataSink {
        private final DeflateBuffer target;
        private final int blockSize;
        private int remaining;
        private int blockRemaining;

        /**
         * rows is the image height and blockSize the rows per strip.
         */
        public DeflateBlockWriter(DeflateBuffer target, int rows, int blockSize) {
            this.blockSize = blockSize;
            this.target = target;
            this.remaining = rows;
            this.blockRemaining = blockSize;
        }

        @Override
        public void advance() {
            // The argument-free advance counts a whole strip at once.
            advance(blockSize);
        }

        @Override
        public void advance(int advance) {
            // A strip closes only when the count lands exactly on zero. E.g. height 10 and 4 rows
            // per strip give strips of 4, 4 and 2 rows: after the second, remaining is 2 and
            // blockRemaining is set to 2 so the short last strip also closes, and after the third
            // nothing new is opened.
            blockRemaining -= advance;

            if (blockRemaining == 0) {
                int rowCount = MathUtils.min(blockSize, remaining);
                target.finishBlock(rowCount);
                remaining -= rowCount;
                if (remaining > 0) {
                    blockRemaining = MathUtils.min(blockSize, remaining);
                    target.begin();
                }
            }
        }

        @Override
        public void write(byte[] array, int rowLength) {
            target.writeBytes(array, rowLength);
        }
    }
}
