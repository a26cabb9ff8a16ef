/*
 * Compresses pixel rows with LZW, restarting the LZW encoder for each strip. On the first encode
 * call, a PixelBuffer from createEncoder starts producing row bytes. An LzwBlockWriter forwards
 * those bytes to one LzwBlockEncoder bound to that call's output sink, finishing and restarting it
 * as strip rows are counted off.
 */
package com.belvovio.editor.internal.imaging.internal.codec;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.lzw2.LzwBlockEncoder;
import com.belvovio.editor.internal.imaging.engine.shared.internal.output.EncodedDataSink;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.tiff3.TiffOptions2;

public class LzwEncoder extends TiffPixelEncoder {
    private LzwBlockWriter blockWriter;
    private int predictor;
    private int bitsPerSample;
    private boolean differencing;
    private int rowIndex;
    private int columnIndex;
    private int rowCount;

    private PixelBuffer encoder;

    public LzwEncoder(TiffOptions2 image, int pixelWidth, int pixelHeight) {
        super(image, pixelWidth, pixelHeight);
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

    public boolean isDifferencing() {
        return differencing;
    }

    public void setDifferencing(boolean differencing) {
        this.differencing = differencing;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    @Override
    public void encode(int[] pixels, IntRectangle rectangle, EncodedDataSink output) {
        if (encoder == null) {
            encoder = createEncoder(getOptions(), getWidth(), getHeight(), getRowsPerStrip());
            // bitsPerSample is read here, so setBitsPerSample must come before the first encode to
            // take effect.
            LzwBlockEncoder streamWriter = new LzwBlockEncoder(output, bitsPerSample);
            streamWriter.startEncoding();
            blockWriter = new LzwBlockWriter(streamWriter, getHeight(), getRowsPerStrip());
        }

        encoder.encodeRows(pixels, blockWriter);
    }

    private static class LzwBlockWriter implements EncodedDataSink {
        private final LzwBlockEncoder lzwWriter;
        private final int rowBytes;
        private int remaining;
        private int blockRemaining;

        /**
         * lineCount is the image height and rowBytes the rows per strip.
         */
        public LzwBlockWriter(LzwBlockEncoder lzwWriter, int lineCount, int rowBytes) {
            this.rowBytes = rowBytes;
            this.lzwWriter = lzwWriter;
            this.remaining = lineCount;

            blockRemaining = rowBytes;
        }

        @Override
        public void advance() {
            // Unlike the Deflate and PackBits writers, the argument-free advance counts a single
            // row.
            advance(1);
        }

        @Override
        public void advance(int advance) {
            // When the count reaches exactly zero the strip is finished with the smaller of the
            // strip size and the rows left. E.g. 10 rows at 4 per strip finish 4, 4 and 2;
            // remaining ends at -2 after the last strip, so no new strip starts.
            blockRemaining -= advance;

            if (blockRemaining == 0) {
                lzwWriter.finish(MathUtils.min(rowBytes, remaining));
                remaining -= rowBytes;

                if (remaining > 0) {
                    blockRemaining = MathUtils.min(rowBytes, remaining);
                    lzwWriter.startEncoding();
                }
            }
        }

        @Override
        public void write(byte[] array, int rowLength) {
            lzwWriter.encode(array, rowLength);
        }
    }
}
