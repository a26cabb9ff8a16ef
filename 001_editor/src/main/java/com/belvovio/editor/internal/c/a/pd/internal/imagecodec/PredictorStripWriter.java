/*
 * Writes TIFF strip data through a StripCompressor. A RowWriter turns samples into bytes, and a
 * BlockSink forwards them to the compressor and marks where each strip ends. Everything is set up
 * on the first decodeTiles call, because the RowProcessor only arrives there. After that single
 * begin, BlockSink closes each strip with write and opens the next one with begin. columnCount
 * must be set before that first call, since it is handed to the compressor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagecodec;

import com.belvovio.editor.internal.c.a.pd.internal.compression.StripCompressor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.RowProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class PredictorStripWriter extends StripWriterBase {

    private BlockSink sink;

    /**
     * Forwards bytes to the compressor and closes a block after each strip's rows.
     */
    private static class BlockSink implements RowProcessor {
        private final StripCompressor output;
        private final int blockSize;
        /**
         * Image rows not yet closed into a block.
         */
        private int remaining;
        /**
         * Rows still missing from the current block.
         */
        private int countdown;

        public BlockSink(StripCompressor output, int length, int blockSize) {
            this.blockSize = blockSize;
            this.output = output;
            this.remaining = length;
            this.countdown = blockSize;
        }

        @Override
        public void reset() {
            // A reset counts as one finished row.
            this.seek(1);
        }

        @Override
        public void seek(int rows) {
            // Example: height 10 with blockSize 4 gives write(4), write(4), then write(2). begin
            // runs only while rows remain, so nothing is opened after the last strip. RowWriter
            // seeks either whole blocks or single rows, so countdown lands exactly on zero.
            this.countdown -= rows;
            if (this.countdown == 0) {
                this.output.write(MathUtil.min(this.blockSize, remaining));
                this.remaining -= this.blockSize;
                if (this.remaining > 0) {
                    this.countdown = MathUtil.min(this.blockSize, remaining);
                    this.output.begin();
                }
            }
        }

        @Override
        public void process(byte[] buffer, int size) {
            this.output.process(buffer, size);
        }
    }

    private RowWriter writer;

    private int rowCount;
    private int columnCount;
    private boolean invertBits;
    private int sampleCount;
    private int sampleDepth;

    private int bitDepth;

    public PredictorStripWriter(TiffOptions2 options, int width, int height) {
        super(options, width, height);
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int value) {
        this.rowCount = value;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int value) {
        this.columnCount = value;
    }

    public boolean isInvertBits() {
        return invertBits;
    }

    public void setInvertBits(boolean value) {
        this.invertBits = value;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public void setSampleCount(int value) {
        this.sampleCount = value;
    }

    public int getSampleDepth() {
        return sampleDepth;
    }

    public void setSampleDepth(int value) {
        this.sampleDepth = value;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public void setBitDepth(int value) {
        this.bitDepth = value;
    }

    @Override
    public void decodeTiles(int[] samples, Rectangle2 bounds, RowProcessor rowProcessor) {
        if (this.writer == null) {
            this.writer = createWriter(this.getOptions(), this.getWidth(), this.getHeight(), this.getRowsPerStrip());
            // The compressor is begun once here, and BlockSink begins every later strip itself.
            final StripCompressor deflateWriter = new StripCompressor(rowProcessor, this.columnCount);
            deflateWriter.begin();
            // Strip boundaries follow getRowsPerStrip over getHeight rows, even when RowWriter has
            // dropped to one row per block.
            this.sink = new BlockSink(deflateWriter, this.getHeight(), this.getRowsPerStrip());
        }
        writer.writeSamples(samples, this.sink);
    }
}
