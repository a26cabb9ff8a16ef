/*
 * Runs pixel rows through a PredictorStream before they reach a TIFF sink. The first call to
 * readIntPixels or readRawBytes builds the chain: a row encoder, from create or createRaw, writes
 * into a PredictorRowWriter over a PredictorStream that wraps the sink with the current
 * rowsPerStrip value. Later calls reuse that chain whichever entry point they use.
 * releaseResources disposes the encoder so the next call builds a fresh chain.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffjpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.i.internal.bufferprocessing.BufferProcessorBase;
import com.belvovio.editor.internal.c.a.i.internal.zlib.PredictorStream;

public class TiffPredictorEncoder extends TiffRowWriter {
    private PredictorRowWriter rowWriter;
    private int currentRow;
    /**
     * Read only when the chain is built, so setRowsPerStrip must be called before the first read
     * for its value to reach PredictorStream; until then it is 0.
     */
    private int rowsPerStrip;
    private boolean useDifferencing;
    private int samplesPerPixel;
    private int bitsPerSample;
    private int planarConfig;
    private RowWriter encoder;

    public TiffPredictorEncoder(TiffOptions options, int width, int height) {
        super(options, width, height);
    }

    public int getCurrentRow() {
        return currentRow;
    }

    public void setCurrentRow(int value) {
        currentRow = value;
    }

    public int getRowsPerStrip2() {
        return rowsPerStrip;
    }

    public void setRowsPerStrip(int value) {
        rowsPerStrip = value;
    }

    public boolean isUseDifferencing() {
        return useDifferencing;
    }

    public void setUseDifferencing(boolean value) {
        useDifferencing = value;
    }

    public int getSamplesPerPixel2() {
        return samplesPerPixel;
    }

    public void setSamplesPerPixel(int value) {
        samplesPerPixel = value;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }

    public void setBitsPerSample(int value) {
        bitsPerSample = value;
    }

    public int getPlanarConfig() {
        return planarConfig;
    }

    public void setPlanarConfig(int value) {
        planarConfig = value;
    }

    @Override
    public void readIntPixels(int[] pixels, Rectangle rect, IAdvancedBufferProcessor sink) {
        // Later calls reuse this chain and ignore their own sink argument.
        if (encoder == null) {
            encoder = create(getOptions(), getWidth(), getHeight(), getMemoryManager());

            PredictorStream predictorStream = new PredictorStream(sink, rowsPerStrip);
            predictorStream.initialize();
            rowWriter = new PredictorRowWriter(predictorStream, getOptions());
        }

        encoder.readIntPixels(pixels, rect, rowWriter);
    }

    @Override
    public void readRawBytes(byte[] buffer, Rectangle rect, IAdvancedBufferProcessor sink, RawDataSettings rawSettings) {
        // If readIntPixels ran first, the encoder from create is reused here and rawSettings is
        // ignored; createRaw applies only when this is the first call.
        if (encoder == null) {
            encoder = createRaw(getOptions(), getWidth(), getHeight(), rawSettings, getMemoryManager());

            PredictorStream predictorStream = new PredictorStream(sink, rowsPerStrip);
            predictorStream.initialize();
            rowWriter = new PredictorRowWriter(predictorStream, getOptions());
        }

        encoder.readRawBytes(buffer, rect, rowWriter);
    }

    @Override
    protected void releaseResources() {
        // Only the encoder is disposed; clearing it makes the next read rebuild the
        // PredictorStream and row writer too.
        if (encoder != null) {
            encoder.dispose();
            encoder = null;
        }
        super.releaseResources();
    }

    private static class PredictorRowWriter extends BufferProcessorBase<PredictorStream> {
        public PredictorRowWriter(PredictorStream predictorStream, TiffOptions options) {
            super(predictorStream, options);
        }

        @Override
        public void finishRow() {
            // Finishes one row at a time, not a strip's worth as the Deflate and PackBits writers
            // do.
            finishRows(1);
        }
    }
}
