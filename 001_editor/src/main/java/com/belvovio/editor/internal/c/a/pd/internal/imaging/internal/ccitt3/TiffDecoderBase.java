/*
 * Decodes strip-based TIFF data whose decompression step is supplied by a subclass, filling one
 * int per pixel for a requested area and passing the result to a pixel writer. writeImage hands a
 * StripLoader to RegionProcessor, which calls its writeArea. For each row, writeArea asks the
 * reader which strip holds it and calls initDecoder to restart decompression there. It then
 * alternates decodeBlock, which turns compressed bytes into raw bytes, with the Predictor, which
 * turns raw bytes into pixels. Rows of skipped strips get the background colour from the load
 * options, and the pixel limit is static, so it is shared by every instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.FrameWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lookup.Predictor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.core.engine.pd.internal.imaging.internal.util.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.MemoryHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.IfdInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffStrippedImage;
import com.belvovio.editor.internal.imaging.internal.bitstream.CompressedStreamReader;

public abstract class TiffDecoderBase extends TiffStrippedImage {

    public TiffDecoderBase(TiffOptions2 options, int width, int height, ImageLoadOptions target) {
        super(options, width, height);
        this.target = target;
    }

    private final ImageLoadOptions target;

    /**
     * Upper bound on the pixel count of a single area in writeArea; zero or a negative value turns
     * the check off.
     */
    private static int maxPixels;

    public static int getMaxPixels() {
        return maxPixels;
    }

    public static void setMaxPixels(int value) {
        maxPixels = value;
    }

    private int rowOffset;

    public int getRowOffset() {
        return this.rowOffset;
    }

    public void setRowOffset(int value) {
        this.rowOffset = value;
    }

    private boolean bigEndian;

    public boolean isBigEndian() {
        return this.bigEndian;
    }

    public void setBigEndian(boolean value) {
        this.bigEndian = value;
    }

    private int fillValue;

    public int getFillValue() {
        return this.fillValue;
    }

    public void setFillValue(int value) {
        this.fillValue = value;
    }

    private int bytesPerRow;

    public int getBytesPerRow() {
        return this.bytesPerRow;
    }

    public void setBytesPerRow(int value) {
        this.bytesPerRow = value;
    }

    private int stripSize;

    public int getStripSize() {
        return this.stripSize;
    }

    public void setStripSize(int value) {
        this.stripSize = value;
    }

    @Override
    public void writeImage(ByteSource stream, Rectangle2 interest, PixelWriter sink) {
        // Copies the rectangle so the loader and RegionProcessor each hold their own instance.
        StripLoader loader = new StripLoader(this, stream, sink, interest.copy());
        RegionProcessor.processWholeArea(interest.copy(), loader);
    }

    /**
     * Called each time decoding restarts at a strip, after the reader has been positioned with
     * seekChunk; an implementation creates its decompressor over that reader here.
     */
    protected abstract void initDecoder(CompressedStreamReader reader);

    /**
     * Fills mask with decompressed bytes and returns a result whose count is the number of bytes
     * produced; enabled false with a label marks a corrupt strip.
     */
    protected abstract ImageOptions decodeBlock(byte[] mask, int count);

    private static class StripLoader implements FrameWriter {

        public StripLoader(TiffDecoderBase owner, ByteSource stream, PixelWriter sink, Rectangle2 region) {
            region.CloneTo(this.region);
            this.target = sink;
            this.owner = owner;
            long[] stripOffsets = owner.getOptions().getStripOffsets();
            this.stripCount = owner.getRowsPerStrip();
            int bitsPerPixel = owner.getOptions().getBitsPerPixel();
            // Bytes in one row, rounded up to whole bytes: width 10 at 1 bit per pixel gives (10 +
            // 7) / 8 = 2.
            this.bytesPerStrip = (owner.getWidth() * bitsPerPixel + 7) / 8;
            // The reader gets the image height, the number of strip offsets and the rows per strip
            // so it can map a row to its strip.
            this.reader = new CompressedStreamReader(stream.getStream(), owner.getOptions(), owner.getHeight(), stripOffsets.length, stripCount);
            this.tables = IfdInfo.buildTables(owner.getOptions());
            this.outSink = owner.target;
        }

        private final CompressedStreamReader reader;
        private final PixelWriter target;
        private final int[][] tables;
        private final ImageLoadOptions outSink;
        private final TiffDecoderBase owner;
        private final int stripCount;
        private final int bytesPerStrip;
        private final Rectangle2 region = new Rectangle2();
        /**
         * Turns decompressed bytes into pixels; null until the first strip is started.
         */
        private Predictor runDecoder;
        /**
         * Value of the predictor's row index at which the current strip's data is used up.
         */
        private int runEnd;
        /**
         * Rows below this value are filled with background instead of being decoded; it is raised
         * only in recovery mode after a corrupt strip.
         */
        private int nextStrip;
        /**
         * Forces a new seek and decoder restart before the next decode.
         */
        private boolean needsReset;

        @Override
        public void writeArea(Rectangle2 interest) {
            int pixelCount = interest.getWidth() * interest.getHeight();
            // Checked before any allocation, so an oversized area fails without allocating memory.
            if (maxPixels > 0 && pixelCount > maxPixels) {
                throw new OutOfMemoryException();
            }
            int[] uncompressedBuffer = ArrayUtils.newIntArray(pixelCount);
            int processedBytes = 0;
            // Room for one strip of decompressed bytes; the product is computed in int before
            // widening, e.g. 2 bytes per row times 16 rows gives 32.
            byte[] compressedBuffer = MemoryHelper.allocateBytes((long) (bytesPerStrip * stripCount));
            try {
                // processedBytes counts entries written to uncompressedBuffer, one per pixel, so
                // the loop ends when every pixel of the area is set.
                while (processedBytes < pixelCount) {
                    int lastProcessedRow = 0;
                    // Row of the next pixel: with width 100, top 20 and 250 pixels done, the row
                    // is 250 / 100 + 20 = 22.
                    int row = processedBytes / interest.getWidth() + interest.getTop();
                    // The row lies in a skipped strip. Pixels still buffered in the predictor are
                    // drained first, and the rest is filled with background.
                    if (row < nextStrip) {
                        if (runDecoder != null) {
                            int[] procBytes = {processedBytes};
                            runDecoder.decode(uncompressedBuffer, procBytes);
                            processedBytes = procBytes[0];
                            if (processedBytes == pixelCount)
                                continue;
                        }
                        int fillValue = outSink.getDataBackgroundColor().toArgb();
                        // Fills up to the row returned by nextValue, capped at what is left:
                        // nextValue 32, top 20, width 100 and 250 done gives (32 - 20) * 100 - 250
                        // = 950.
                        int fillSize = ExtendedMath.min((reader.nextValue(row) - interest.getTop()) * interest.getWidth() - processedBytes, pixelCount - processedBytes);
                        for (int i = 0; i < fillSize; i += 1) {
                            uncompressedBuffer[processedBytes++] = fillValue;
                        }
                        // After a fill, the predictor's position no longer matches the output, so
                        // decoding must restart at the next real strip.
                        needsReset = true;
                        continue;
                    }
                    boolean hasPendingData = false;
                    if (runDecoder != null) {
                        lastProcessedRow = runDecoder.getRowIndex();
                        hasPendingData = runDecoder.isPending();
                    }
                    // Restarts when forced or when the predictor has reached the end of its strip
                    // and holds no pending pixels.
                    if (needsReset || (lastProcessedRow == runEnd && !hasPendingData)) {
                        int chunkIndex = reader.seekChunk(row);
                        owner.initDecoder(reader);
                        runDecoder = owner.createPredictor(owner.getOptions(), tables, region.copy());
                        // A last strip can be shorter: height 100, strip start 96 and 16 rows per
                        // strip give min(4, 16) * bytesPerStrip.
                        runEnd = ExtendedMath.min(owner.getHeight() - (int) chunkIndex, (int) stripCount) * bytesPerStrip;
                        runDecoder.setRowIndex(chunkIndex);
                        needsReset = false;
                    }
                    int[] procData = {processedBytes};
                    // This first decode call passes no new bytes, so it only emits pixels the
                    // predictor still holds.
                    runDecoder.decode(uncompressedBuffer, procData);
                    processedBytes = procData[0];
                    if (processedBytes < pixelCount) {
                        // Limits the block so the predictor's index passes neither the buffer
                        // length nor runEnd.
                        int maxCount = ExtendedMath.min(runDecoder.getRowIndex() + (int) compressedBuffer.length, (int) runEnd) - (int) runDecoder.getRowIndex();
                        ImageOptions profile = owner.decodeBlock(compressedBuffer, maxCount).duplicate();
                        int codeCount = profile.count;

                        procData = new int[]{processedBytes};
                        runDecoder.decode(compressedBuffer, codeCount, uncompressedBuffer, procData);
                        processedBytes = procData[0];
                        // On a corrupt strip, recovery mode fills the rest of that strip with
                        // background and restarts at the next one; without it, an exception names
                        // the strip index and the decoder's label.
                        if (!profile.enabled) {
                            if (outSink != null && outSink.getDataRecoveryMode() != 0) {
                                nextStrip = reader.nextValue(row);
                                needsReset = true;
                                continue;
                            }
                            // TiffImageException
                            throw new InvalidOperationException(StringUtils.concat(new String[]{"TiffImageException: The strip ", IntUtils.formatInt(reader.getChunkIndex()), " has corrupt data and cannot be decoded. Error: ", profile.label}));
                        }
                    }
                }

                // The sink is called once per area, only after every pixel has been set.
                target.write(interest.copy(),
                        uncompressedBuffer,
                        new Point2(interest.getLeft(), interest.getTop()),
                        new Point2(interest.getRight(), interest.getBottom()));
            } catch (OutOfMemoryError e) {
                // A JVM OutOfMemoryError is rethrown as the library's exception with the original
                // as cause.
                throw new OutOfMemoryException("FrameworkException: Fatal error", e);
            }
        }
    }
}
