/*
 * Decodes a rectangle from a strip-organized image by reading strips until the converter reports
 * that every requested pixel has been consumed. The strip buffer, converter, predictor and
 * progress fields persist between calls. At the start of a read, output the converter still holds
 * is drained first, and a new strip is selected only when the current one is exhausted or a reset
 * is requested. In data-recovery mode a corrupt strip is skipped by advancing firstRow; otherwise
 * it raises an exception naming the strip. Memory counted against this object by the memory
 * manager is released in releaseManagedResources.
 */
package com.belvovio.editor.internal.imaging.internal.tiff;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdata.RawDataConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.StripReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterizers.RawRegionRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.BaseDecodingImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predictors.PredictorDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predictors.Predictor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.BytePixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StyleState;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.CancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.ThreadCancelFlag;

/**
 * Provides a capability to read raw data from the TIFF strip image.
 */
public class StripTiffDecoder extends RawRegionRasterizer {
    private final BaseDecodingImage source;
    /**
     * Private copy of the constructor's rectangle; every converter created here gets this region,
     * whatever region a particular read asks for.
     */
    private final Rectangle2 clipRegion = new Rectangle2();
    private final StripReader2 stripTable;
    private final int rowsPerStrip;
    private final int bytesPerRow;
    /**
     * Re-created for each new strip with that strip's row count, because the last strip can be
     * shorter.
     */
    private PredictorDecoder predictor;
    /**
     * Allocated on the first read and reused for every later strip and call.
     */
    private byte[] stripBuffer;
    /**
     * Rows before this one are skipped; it is moved forward only when recovery mode steps past a
     * corrupt strip.
     */
    private int firstRow;
    /**
     * Forces a new strip to be selected on the next pass through the read loop.
     */
    private boolean needsReset;
    /**
     * Byte length of the current strip; when the converter's position reaches it, the strip is
     * exhausted.
     */
    private int stripBytes;
    /**
     * Kept between calls so that output it still holds is drained at the start of the next read.
     */
    private RawDataConverter decoder;

    public StripTiffDecoder(BaseDecodingImage source, DataReader reader, RawDataSettings2 settings, RegionProcessor register, Rectangle2 rect) {
        super(reader, settings, register, source);
        this.source = source;
        rect.CloneTo(clipRegion);
        this.rowsPerStrip = source.getRowsPerStrip();
        int bitsPerPixel = getColorSpaceParams().bitsPerSample;
        // Bits are rounded up to whole bytes: a width of 10 at 1 bit gives (10 + 7) / 8 = 2 bytes
        // per row.
        this.bytesPerRow = (this.source.getWidth() * bitsPerPixel + 7) / 8;
        this.stripTable = new StripReader2(reader, source.getInfo(), source.getHeight(), this.rowsPerStrip);
    }

    /**
     * Gets the pixel data of the specified rectangle region.
     *
     * @param region The region of the source data that is included in a decoding operation.
     * @return The byte array that contains decoded pixel data of the specified rectangle region.
     */
    @Override
    protected byte[] readRegionBytes(Rectangle2 region) {
        final boolean usePredictor = getColorSpaceParams().photometric == 6 && source.getCompression() != 7 && source.getCompression() != 6;
        byte[] decoded = createRegionBuffer(region);
        int written = 0;
        int pixels = region.getWidth() * region.getHeight();
        int consumed = 0;
        // Output still pending from the previous strip is drained before any new bytes are read.
        if (decoder != null) {
            int[] xl = {consumed};
            decoder.decodePending(pixels, xl);
            consumed = xl[0];
        }
        // On the first call the size is the predictor's size or one full strip (for example 2 * 16
        // = 32 bytes), passed through fitCountToMemory. The non-predictor read is limited by the
        // buffer length, so a strip may be read in several chunks.
        if (stripBuffer == null) {
            long stripSize;
            if (usePredictor) {
                predictor = Predictor.create(source.getInfo(), source.getWidth(), rowsPerStrip, getMemoryManager());
                stripSize = predictor.getSize();
            } else {
                stripSize = (long) this.bytesPerRow * (long) this.rowsPerStrip;
            }
            long size = getMemoryManager().fitCountToMemory(byte.class, stripSize, this);
            stripBuffer = (byte[]) AllocatorFactory.getAllocator(0).allocateSingleArray(byte.class, size);
        }
        // Byte offset of the region's top-left corner inside its first strip: with top 20,
        // rowsPerStrip 16, 30-byte rows, left 4 and 24 bits per pixel this is 4 * 30 + 12 = 132.
        // It is applied to the first copy only.
        int rowPixelOffset = (region.getTop() % this.rowsPerStrip) * this.bytesPerRow + (region.getLeft() * this.targetSettings.getPixelDataFormat().getBitsPerPixel()) / 8;
        CancelFlag cancelFlag = ThreadCancelFlag.getCurrent();
        while (consumed < pixels) {
            // Cancellation is checked once per loop pass, so a long strip read is not interrupted
            // in the middle.
            if (cancelFlag.isCancelled()) {
                throw new OperationInterruptedException("The operation has been interrupted.");
            }
            if (decoder != null) {
                int[] xl = {consumed};
                decoder.decodePending(pixels, xl);
                consumed = xl[0];
            }
            // The row is derived from the pixels consumed so far: with width 50 and 120 pixels
            // consumed, it is top + 2.
            int currentRow = region.getTop() + consumed / region.getWidth();
            // For a row before firstRow, no bytes are read; a reset is requested and the loop
            // starts over.
            if (currentRow < firstRow) {
                needsReset = true;
                continue;
            }
            if (consumed < pixels) {
                // A strip is selected when there is no converter yet, when the current strip is
                // fully consumed or when a reset was requested.
                if (((decoder == null) || (decoder.getPosition() == stripBytes)) || needsReset) {
                    final int stripStart = stripTable.selectStrip(currentRow);
                    source.initialize(stripTable);

                    // The last strip may be shorter: with height 100, 16 rows per strip and a
                    // strip starting at row 96, it holds 4 rows.
                    int rows = ExtendedMath.min(source.getHeight() - stripStart, rowsPerStrip);
                    stripBytes = rows * bytesPerRow;
                    decoder = source.createConverter(sourceSettings, getColorSpaceParams(), clipRegion);
                    decoder.seek(stripStart);
                    if (usePredictor) {
                        predictor = Predictor.create(source.getInfo(), source.getWidth(), rows, getMemoryManager());
                    }
                    needsReset = false;
                }
                // Without a predictor the read is limited to what remains of the strip and to the
                // buffer's length.
                int capacity = usePredictor ? (int) predictor.getSize() : ExtendedMath.min(stripBytes - decoder.getPosition(), stripBuffer.length);
                StyleState status = source.decodeBytes(stripBuffer, capacity);
                if (usePredictor) {
                    if (status.getEnabled()) {
                        ByteRasterBuffer sourceBuffer = predictor.decode(stripBuffer);
                        int[] xl = {consumed};
                        decoder.decode(sourceBuffer, sourceBuffer.getLength(), pixels, xl);
                        consumed = xl[0];

                        // The copy stops at whichever is smaller: the bytes after the offset or
                        // the space left in the output.
                        long copyCount = Math.min(sourceBuffer.getLength() - rowPixelOffset, (long) decoded.length - written);
                        BytePixelBuffer.copyBuffer(sourceBuffer, rowPixelOffset, decoded, written, copyCount);
                        written += copyCount;
                        rowPixelOffset = 0;
                    }
                } else {
                    // Level gives the number of bytes loaded; if it is zero, nothing is decoded or
                    // copied.
                    int loaded = status.getLevel();
                    if (loaded > 0) {
                        int[] xl = {consumed};
                        decoder.decode(stripBuffer, loaded, pixels, xl);
                        consumed = xl[0];
                        // Keeps the copy from running past the end of the output array.
                        if (loaded > (decoded.length - written)) {
                            loaded = decoded.length - written;
                        }
                        System.arraycopy(stripBuffer, rowPixelOffset, decoded, written, loaded);
                        written += loaded;
                        rowPixelOffset = 0;
                    }
                }
                // Any loaded bytes have already been used when the failure is handled; recovery
                // mode moves firstRow to the next strip and keeps going.
                if (!status.getEnabled()) {
                    if (options != null && options.getDataRecoveryMode() != 0) {
                        firstRow = stripTable.nextStrip(currentRow);
                        continue;
                    } else {
                        throw new CodedException(StringUtils.concat(new String[]{"The strip ", IntUtils.formatInt(stripTable.getCurrentStrip()), " has corrupt data and cannot be decoded. Error: ", status.getName()}));
                    }
                }
            }
        }
        return decoded;
    }

    @Override
    protected void releaseManagedResources() {
        // Frees the memory that fitCountToMemory counted against this object, then runs the base
        // cleanup.
        getMemoryManager().releaseProcessorMemory(this);
        super.releaseManagedResources();
    }
}
