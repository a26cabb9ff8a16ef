/*
 * Receives pixel rows through writeBytes and stores each channel sample in the JpegEncoder's
 * per-channel coefficient arrays. Each time a strip's worth of pixels, or the whole region, has
 * arrived, it calls processLines, which fills the padding around the region and hands the strip to
 * flushStrip. flushStrip acts by mode: mode 2 only collects optimized tables, other modes rebuild
 * the frame's table dictionary once per encoder, mode 1 writes those tables and the frame header
 * once, and every mode except 2 encodes a scan. When a call's bounds differ from the region and
 * fewer than two strips were flushed, the buffered coefficients are encoded again with a new
 * encoder for each mode advanceMode yields. pixelCount, coefficientOffset and processedRows are
 * shared counters and are reset before each new encoder.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.histogram.QuantizationTables;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.JpegEncoder;
import com.belvovio.editor.internal.c.a.s.internal.jpeg3.EncoderSettings;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

public class ScanProcessor implements RawRowSink {
    private final MarkerWriter markerWriter;
    private EncoderSettings encoderSettings;
    private final PixelFormat2 pixelFormat;
    private JpegEncoder encoder;

    /**
     * Running count of pixels received across writeBytes calls; once it equals region width times
     * height, the current strip is the last.
     */
    private int pixelCount;
    /**
     * Subtracted from absolute sample positions so the coefficient arrays are addressed relative
     * to the strip being buffered; it grows after each flush.
     */
    private int coefficientOffset = 0;
    /**
     * Region rows already padded and flushed; processLines uses it to find the first row of the
     * next strip.
     */
    private int processedRows = 0;
    private Rectangle2 region = new Rectangle2();
    private boolean finished = false;
    private boolean tablesPrepared = false;
    private boolean tablesWritten = false;

    static {
        // Registers a factory so TypeHelper can build QuantTable instances; it runs once when the
        // class is loaded.
        TypeHelper.registerFactory(QuantTable.class, new ValueSource() {
            public QuantTable create() {
                return new QuantTable();
            }

            @Override
            public Object get() {
                return create();
            }
        });
    }

    private QuantizationTables quantizationTables;
    /**
     * Selects what flushStrip and advanceMode do; 0, 1 and 2 are the values their branches handle.
     */
    private int mode = 0;

    public ScanProcessor(MarkerWriter markerWriter, EncoderSettings encoderSettings, Rectangle2 rectangle,
                         PixelFormat2 pixelFormat, JpegEncoder jpegEncoder,
                         int predictorCopy, QuantizationTables quantizationTables) {
        this.markerWriter = markerWriter;
        this.encoderSettings = encoderSettings;
        this.pixelFormat = pixelFormat;
        this.pixelCount = 0;
        rectangle.CloneTo(this.region);
        this.mode = predictorCopy;
        this.quantizationTables = quantizationTables;
        // A null settings argument is replaced by a default EncoderSettings.
        if (this.encoderSettings == null) {
            this.encoderSettings = new EncoderSettings();
        }
        this.encoder = jpegEncoder;
    }

    public final QuantizationTables getQuantizationTables() {
        // Returns the result of copy() rather than the stored instance, or null when no tables are
        // set.
        return this.quantizationTables != null ? this.quantizationTables.copy() : null;
    }

    public final int getMode() {
        return this.mode;
    }

    @Override
    public final void writeBytes(Rectangle2 bounds, byte[] bytes, Point2 location, Point2 size) {
        // This is the region's pixel count; reaching it forces a flush even when the last strip is
        // shorter than rowsPerStrip.
        int totalBlocks = this.region.getWidth() * this.region.getHeight();
        // Pixels per strip: region width times stripRows bands of 8 rows. For example, width 100
        // with 1 strip row gives 800.
        int rowsPerStrip = this.region.getWidth() * this.encoder.getStripRows() * 8;
        // The coefficient row stride is the frame width in blocks times 8, so it can exceed the
        // region width; the extra columns are padding filled by processLines.
        int stride = this.encoder.getFrame().getBlocksWide() * 8;
        int offset = 0;
        int index = bounds.getTop() * stride;
        short[][] coefficients = this.encoder.getCoefficients();
        int[] componentDepths = this.pixelFormat.getChannelDepths();
        int channelCount = this.pixelFormat.getChannelCount();
        int writtenCount = 0;
        int requestedCount = this.pixelCount;

        for (int row = bounds.getTop(); row < bounds.getBottom(); ++row) {
            for (int col = bounds.getLeft(); col < bounds.getRight(); ++col) {
                // The absolute position minus coefficientOffset is the slot inside the strip
                // currently buffered.
                int offset2 = index + col - this.coefficientOffset;

                for (int comp = 0; comp < channelCount; ++comp) {
                    if (componentDepths[comp] == 8) {
                        coefficients[comp][offset2] = (short) (bytes[offset++] & 255);
                    } else {
                        if (componentDepths[comp] != 12) {
                            // Any depth other than 8 or 12 throws at this point, and the samples
                            // already stored by this call stay in the arrays.
                            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }

                        // 12-bit samples arrive as one byte each and are shifted left by 4, so 255
                        // becomes 4080.
                        coefficients[comp][offset2] = (short) ((bytes[offset++] & 255) << 4);
                    }
                }

                ++requestedCount;
                if (requestedCount % rowsPerStrip == 0 || requestedCount == totalBlocks) {
                    this.pixelCount = requestedCount;
                    this.processLines(true);
                    ++writtenCount;
                    // Skips past the strip just flushed, since blocksWide*stripRows*64 equals
                    // stride*stripRows*8. For example, 13 blocks wide with 1 strip row advances
                    // the offset by 832.
                    this.coefficientOffset += this.encoder.getFrame().getBlocksWide() * this.encoder.getStripRows() * 64;
                }
            }

            index += stride;
        }

        this.pixelCount = requestedCount;
        // Further passes run only when fewer than two strips were flushed in this call and
        // Rectangle2.op_Inequality reports bounds and region apart.
        if (writtenCount < 2 && Rectangle2.op_Inequality(bounds, this.region)) {
            // The outer array is new, but each channel entry refers to the encoder's existing
            // array, so the next encoder reads the samples already buffered.
            short[][] array = new short[this.encoder.getCoefficients().length][];

            for (int channel = 0; channel < array.length; ++channel) {
                array[channel] = this.encoder.getCoefficients()[channel];
            }

            List listOfBits = null;

            // Called before the encoder is disposed, because advanceMode reads the encoder's
            // source image when the mode is 2.
            boolean hasMoreSegments = this.advanceMode();
            if (this.mode == 1) {
                listOfBits = this.encoder.getSegments();
            }

            // The settings and the marker sink are taken from the old encoder before dispose so
            // that each new encoder can reuse them.
            EncoderSettings settings = this.encoder.getSourceImage();
            MarkerWriter mw = this.encoder.getFrame().getBitWriter().getSink();
            this.encoder.dispose();
            this.encoder = null;

            // Re-encode the buffered coefficients once for each remaining mode.
            while (hasMoreSegments) {
                // Counters and tablesPrepared restart for each new encoder. tablesWritten is not
                // reset, so the tables and frame header are written at most once per
                // ScanProcessor.
                this.pixelCount = 0;
                this.coefficientOffset = 0;
                this.processedRows = 0;
                this.tablesPrepared = false;
                this.encoder = new JpegEncoder(bounds.copy(), settings, mw, this.pixelFormat, this.mode, listOfBits);

                try {
                    this.encoder.setCoefficients(array);
                    // The whole bounds area is counted as received. processLines(false) then
                    // copies no padding; it only advances processedRows and flushes.
                    this.pixelCount = bounds.getWidth() * bounds.getHeight();
                    this.finished = false;
                    this.processLines(false);
                    this.coefficientOffset = this.encoder.getFrame().getBlocksWide() * this.encoder.getStripRows() * 64;
                    hasMoreSegments = this.advanceMode();
                    if (this.mode == 1) {
                        listOfBits = this.encoder.getSegments();
                    }

                    // The arrays are collected again only when another pass will follow.
                    if (hasMoreSegments) {
                        array = new short[this.encoder.getCoefficients().length][];

                        for (int channel = 0; channel < array.length; ++channel) {
                            array[channel] = this.encoder.getCoefficients()[channel];
                        }
                    }
                } finally {
                    // The encoder is disposed even when encoding throws; the field is cleared
                    // after the finally block.
                    if (this.encoder != null) {
                        this.encoder.dispose();
                    }

                }

                this.encoder = null;
            }

        }
    }

    // Moves to the next encoding mode; returns false once the last mode has been used.
    private boolean advanceMode() {
        // From mode 2 the next mode is 0 for a high-precision source image, otherwise 1. Mode 0
        // leads to 1, and mode 1 ends the sequence, so starting from 2 the passes run 2, 0, 1 or
        // 2, 1.
        if (this.mode == 2) {
            this.mode = JpegEncoder.isHighPrecision(this.encoder.getSourceImage()) ? 0 : 1;
        } else if (this.mode == 0) {
            this.mode = 1;
        } else if (this.mode == 1) {
            return false;
        }

        return true;
    }

    /**
     * Pads and flushes one strip, and does nothing once finished is set. copyOut is true when
     * writeBytes has just stored samples that still need their edge padding.
     */
    public final void processLines(boolean copyOut) {
        if (!this.finished) {
            int length = this.region.getHeight();
            // A full strip that would overrun the region is cut to the remaining rows. For
            // example, height 20 with 16 rows processed gives 4.
            int byteLength = this.processedRows + this.encoder.getStripRows() * 8 > length ?
                    length - this.processedRows : this.encoder.getStripRows();
            if (copyOut) {
                int endByte = MathHelper.min(length, this.processedRows + byteLength * 8);
                int startByte = this.processedRows;
                int stride = this.encoder.getFrame().getBlocksWide() * 8;
                // endPixel is the first padding slot right of the region in the strip's first row,
                // and startPixel is the last column inside the region; both are offset by
                // coefficientOffset.
                int endPixel = (startByte * stride) - this.coefficientOffset + this.region.getRight();
                int startPixel = (startByte * stride) + this.region.getRight() - 1 - this.coefficientOffset;
                int bitsPerByte = this.pixelFormat.getChannelCount();
                short[][] length2 = this.encoder.getCoefficients();

                // Fill the padding right of the region with the last column's samples.
                int targetStart;
                for (targetStart = startByte; targetStart < endByte; ++targetStart) {
                    for (int b = this.region.getRight(); b < stride; ++b) {
                        for (int channel = 0; channel < bitsPerByte; ++channel) {
                            length2[channel][endPixel] = length2[channel][startPixel];
                        }

                        ++endPixel;
                    }

                    // After writing stride minus right padding slots, adding right reaches the
                    // first padding slot of the next row.
                    endPixel += this.region.getRight();
                    startPixel += stride;
                }

                this.processedRows += MathHelper.min(length, byteLength * 8);
                // The rows below the region are padded only on the last strip, up to blocksHigh*8
                // rows.
                if (this.pixelCount == this.region.getWidth() * this.region.getHeight()) {
                    // Fill the padding below the region with copies of the last row.
                    int totalStripBytes = (this.region.getBottom() - 1) * 8 * this.encoder.getFrame().getBlocksWide() - this.coefficientOffset;
                    int stripWidth = 8 * this.encoder.getFrame().getBlocksWide();
                    int totalStripPixels = this.region.getBottom() * stripWidth - this.coefficientOffset;
                    int totalStripHeight = this.encoder.getFrame().getBlocksHigh() * 8;

                    for (int row = this.region.getBottom(); row < totalStripHeight; ++row) {
                        for (int channel = 0; channel < this.pixelFormat.getChannelCount(); ++channel) {
                            System.arraycopy(
                                    this.encoder.getCoefficients()[channel], totalStripBytes, this.encoder.getCoefficients()[channel], totalStripPixels, stripWidth);
                        }

                        totalStripPixels += stripWidth;
                    }
                }
            } else {
                this.processedRows += MathHelper.min(length, byteLength * 8);
            }

            this.flushStrip();
            // finished becomes true once every region pixel has been counted, so later calls do
            // nothing.
            this.finished = this.pixelCount == this.region.getWidth() * this.region.getHeight();
        }
    }

    private void flushStrip() {
        // In mode 2 the stored tables are replaced after every strip, so the tables from the last
        // strip are the ones kept for later passes.
        if (this.mode == 2 && this.encoder.getFrame().getTileOptions().getMetrics() != null) {
            this.quantizationTables = this.encoder.getOptimizedTables();
        }

        // This runs once per encoder. With stored tables, the frame's dictionary is cleared and
        // rebuilt from them; without them, it is left as it is.
        if (this.mode != 2 && this.encoder.getFrame().getTileOptions().getMetrics() != null && !this.tablesPrepared) {
            Dictionary huffmanTable = this.encoder.getFrame().getHuffmanTables();
            if (this.quantizationTables != null) {
                huffmanTable.clear();

                // The byte index is read unsigned, so indices up to 255 are reached; each entry is
                // created with the fixed arguments 50 and true.
                for (byte i = 0; (i & 255) < this.quantizationTables.getTableCount(); ++i) {
                    huffmanTable.set_Item(i, QuantTable.create(
                            i, this.quantizationTables.getIndexBytes(i), 50, true).copy());
                }
            }

            this.tablesPrepared = true;
        }

        // In mode 1 each dictionary table is written as its own one-element write, followed by the
        // frame header; tablesWritten prevents a second write.
        if (this.mode == 1 && !this.tablesWritten) {
            Iterator iterator = this.encoder.getFrame().getHuffmanTables().getValues().iterator();

            try {
                while (iterator.hasNext()) {
                    QuantTable huffmanTable = (QuantTable) iterator.next();
                    QuantTable.write(this.markerWriter, new QuantTable[]{huffmanTable});
                }
            } finally {
                // The iterator is disposed when it is disposable, even if a write throws.
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    IDisposable disposable = (IDisposable) iterator;
                    disposable.dispose();
                }

            }

            FrameHeader2.write(this.markerWriter, this.encoder.getFrame().getFrameHeader());
            this.tablesWritten = true;
        }

        // Mode 2 passes write no scan data and only gather tables.
        if (this.mode != 2) {
            this.encoder.encodeScan(this.markerWriter);
        }

    }
}
