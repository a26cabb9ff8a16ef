/*
 * Decodes a requested region row by row from strips and hands the finished pixels to the image
 * processor. Each handleRegion call fills an int ARGB array, or a long array when the image has a
 * 16-bit palette. It first takes rows still held in the PixelBuffer from an earlier call, then
 * selects and decodes strips through the shared strip reader into a byte buffer that is reused.
 * The fields buffer, bufferEnd, needsReload and nextStripRow carry strip state from one call to
 * the next. With data recovery enabled, a strip that fails is skipped and its rows are filled with
 * the background colour.
 */
package com.belvovio.editor.internal.imaging.internal.tiff;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterizers.RasterizerBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.StripReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.BaseDecodingImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predictors.PredictorDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predictors.Predictor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.callbacks.LongFunction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArgbColors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StyleState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.IndexedImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;

public class StripRasterDecoder extends RasterizerBase {

    private final BaseDecodingImage image;
    private final ImageProcessor processor;
    private final StripReader2 stripReader;
    private final int rowsPerStrip;
    private final Rectangle2 clipRegion = new Rectangle2();
    private final int rowBytes;
    private final int[][] tables;
    private final ImageLoadOptions loadOptions;
    private final ImageConverter converter;
    /**
     * The first row after a skipped strip: rows below it are filled with background. It starts at
     * 0, so nothing is filled until a strip has failed.
     */
    private int nextStripRow;
    /**
     * Set after a background fill, so the next decoded rows select a fresh strip even if the
     * current buffer is not used up.
     */
    private boolean needsReload;
    /**
     * The byte length of the current strip, rowCount × rowBytes; when buffer.getHeight() reaches
     * it, the strip is used up.
     */
    private int bufferEnd;
    private PixelBuffer buffer;
    private PredictorDecoder chunkDecoder;
    /**
     * Allocated on the first call that needs decoding and reused afterwards, so its length caps
     * every later read.
     */
    private byte[] stripBytes;
    private final boolean is16Bit;

    /**
     * Creates a new StripRasterDecoder instance.
     *
     * @param image      The image.
     * @param dataReader The reader.
     * @param processor  The image processor.
     * @param region     The region.
     * @param memory     The memory manager.
     */
    public StripRasterDecoder(
            BaseDecodingImage image,
            DataReader dataReader,
            ImageProcessor processor,
            Rectangle2 region,
            MemoryManager memory) {
        super(image.getInfo(), memory);
        region.CloneTo(this.clipRegion);
        this.processor = processor;
        this.image = image;
        this.rowsPerStrip = image.getRowsPerStrip();
        int bitsPerSample = getColorSpaceParams().bitsPerSample;
        // Bits are rounded up to whole bytes; for example, a width of 10 at 1 bit gives (10 + 7) /
        // 8 = 2 bytes per row.
        this.rowBytes = (this.image.getWidth()
                * bitsPerSample
                + 7) / 8;
        this.stripReader = new StripReader2(
                dataReader,
                image.getInfo(),
                image.getHeight(),
                this.rowsPerStrip);
        this.tables = this.image.createLookupTable(getColorSpaceParams());
        this.loadOptions = image.getLoadOptions();
        // Decided once per decoder; it selects long pixels, 8 bytes per pixel and the process64
        // path.
        this.is16Bit = RasterizerBase.hasSixteenBitPalette(this.processor, this.image);
        if (this.loadOptions != null && !this.loadOptions.getUseIccProfileConversion()) {
            this.converter = null;
        } else {
            this.converter = createPixelConverter(this.getColorSpaceParams(), region, this.loadOptions);
        }
    }

    /**
     * @param region The region
     */
    @Override
    public void handleRegion(Rectangle2 region) {
        boolean is16Bit = this.is16Bit;
        // Recomputed on each call with the same rule the constructor of the tile decoder uses:
        // photometric 6 with compression neither 7 nor 6.
        boolean needsUpsampling = this.getColorSpaceParams().photometric == 6
                && this.image.getCompression() != 7
                && this.image.getCompression() != 6;
        // This combination is rejected before any memory is reserved or any pixel array is
        // allocated.
        if (is16Bit && needsUpsampling) {
            throw new NotSupportedException("Upsampling 16-bit TIFF image data is not supported at the moment.");
        } else {
            int pixelCount = region.getWidth() * region.getHeight();
            long requiredBytes;
            if (is16Bit) {
                // Long pixels take 8 bytes each, and only the 32-bit path adds the processor's
                // extra LongFunction memory.
                requiredBytes = (long) pixelCount * 8L;
            } else {
                requiredBytes = (long) pixelCount * 4L;
                LongFunction extraMemory = TypeHelper.as(this.processor, LongFunction.class);
                if (extraMemory != null) {
                    requiredBytes += extraMemory.apply(requiredBytes);
                }
            }

            this.image.reserveMemory(requiredBytes);
            Object pixels;
            if (is16Bit) {
                pixels = new long[pixelCount];
            } else {
                pixels = new int[pixelCount];
            }

            int position = 0;
            // Rows already decoded into the buffer by an earlier call are copied first, and the
            // returned position shows how many pixels they filled.
            if (this.buffer != null) {
                int[] positionRef = new int[] {0};
                this.buffer.copyObjects(pixels, pixelCount, positionRef);
                position = positionRef[0];
            }

            if (position < pixelCount) {
                // The memory manager may shrink the strip size to what memory allows; that is why
                // reads below are limited to stripBytes.length.
                if (this.stripBytes == null) {
                    long stripSize;
                    if (needsUpsampling) {
                        this.chunkDecoder = Predictor.create(
                                this.image.getInfo(),
                                this.image.getWidth(),
                                this.rowsPerStrip,
                                this.getMemoryManager());
                        stripSize = this.chunkDecoder.getSize();
                    } else {
                        stripSize = (long) this.rowBytes * this.rowsPerStrip;
                    }

                    long byteCount = this.getMemoryManager().fitCountToMemory(byte.class, stripSize, this);
                    this.stripBytes = (byte[]) AllocatorFactory.getAllocator(0).allocateSingleArray(byte.class, byteCount);
                }

                int backgroundArgb = this.loadOptions != null
                        ? this.loadOptions.getDataBackgroundColor().toArgb()
                        : Color2.getBlack().toArgb();
                // The background is widened to a 64-bit colour for the 16-bit path.
                long background64 = ArgbColors.expandToLong(backgroundArgb);

                while (position < pixelCount) {
                    // Each pass first drains rows the buffer still holds from the strip decoded in
                    // the previous pass.
                    if (this.buffer != null) {
                        int[] positionRef = new int[] {position};
                        this.buffer.copyObjects(pixels, pixelCount, positionRef);
                        position = positionRef[0];
                    }

                    // For example, a width of 200, top 50 and position 450 give row 52.
                    int row = position / region.getWidth() + region.getTop();
                    int count;
                    // For example, with top 50, width 200, nextStripRow 64 and position 450, count
                    // is 14 × 200 − 450 = 2350, which fills up to the first pixel of row 64,
                    // capped by the pixels still missing.
                    if (row < this.nextStripRow) {
                        // rows of a skipped corrupt strip are filled with the background color
                        count = ExtendedMath.min(
                                (this.nextStripRow - region.getTop()) * region.getWidth() - position,
                                pixelCount - position);
                        if (is16Bit) {
                            long[] longPixels = TypeHelper.castTo(pixels, long[].class);

                            for (int i = 0; i < count; ++i) {
                                longPixels[position++] = background64;
                            }
                        } else {
                            int[] intPixels = TypeHelper.castTo(pixels, int[].class);

                            for (int ii = 0; ii < count; ++ii) {
                                intPixels[position++] = backgroundArgb;
                            }
                        }

                        this.needsReload = true;
                    } else if (position < pixelCount) {
                        // A new strip is selected when there is no buffer, the current strip's
                        // bytes are all consumed, or a background fill came before.
                        if (this.buffer == null
                                || this.buffer.getHeight() == this.bufferEnd
                                || this.needsReload) {
                            int stripRow = this.stripReader.selectStrip(row);
                            this.image.initialize(this.stripReader);
                            // The last strip can be short; for example, a height of 100, 16 rows
                            // per strip and stripRow 96 give 4 rows.
                            int rowCount = ExtendedMath.min(this.image.getHeight() - stripRow, this.rowsPerStrip);
                            this.bufferEnd = rowCount * this.rowBytes;
                            // The buffer is built for the clip region from the constructor, not
                            // for the current region, and setPadding receives the strip's first
                            // row.
                            this.buffer = this.image.createPixelBuffer(this.getColorSpaceParams(), this.tables, this.clipRegion, is16Bit);
                            this.buffer.setPadding(stripRow);
                            if (needsUpsampling) {
                                // The chunk decoder is re-created with this strip's row count, so
                                // a short last strip gets a matching size.
                                this.chunkDecoder = Predictor.create(
                                        this.image.getInfo(),
                                        this.image.getWidth(),
                                        rowCount,
                                        this.getMemoryManager());
                            }

                            this.needsReload = false;
                        }

                        // Without upsampling, the read is the bytes left in the strip, capped by
                        // the length of stripBytes.
                        count = needsUpsampling ? (int) this.chunkDecoder.getSize()
                                : ExtendedMath.min(this.bufferEnd - this.buffer.getHeight(), this.stripBytes.length);
                        StyleState result = this.image.decodeBytes(this.stripBytes, count);
                        if (needsUpsampling) {
                            if (result.getEnabled()) {
                                ByteRasterBuffer decoded = this.chunkDecoder.decode(this.stripBytes);
                                int[] positionRef = new int[] {position};
                                this.buffer.copyRows(decoded, (int) decoded.getLength(), pixels, pixelCount, positionRef);
                                position = positionRef[0];
                            }
                        } else {
                            // The result's level is used as the number of bytes to copy, and they
                            // are copied before the failure check below, so partial data from a
                            // failing strip still reaches the pixels.
                            count = result.getLevel();
                            if (count > 0) {
                                int[] positionRef = new int[] {position};
                                this.buffer.copyBytes(this.stripBytes, count, pixels, pixelCount, positionRef);
                                position = positionRef[0];
                            }
                        }

                        if (!result.getEnabled()) {
                            if (this.loadOptions != null && this.loadOptions.getDataRecoveryMode() != 0) {
                                // nextStrip(row) becomes the next row to decode, so later passes
                                // fill the rows before it with background instead of stopping.
                                this.nextStripRow = this.stripReader.nextStrip(row);
                            } else {
                                throw new CodedException(
                                        StringUtils.concat(
                                                new String[] {
                                                        "The strip ",
                                                        IntUtils.formatInt(this.stripReader.getCurrentStrip()),
                                                        " has corrupt data and cannot be decoded. Error: ",
                                                        result.getName()
                                                }));
                            }
                        }
                    }
                }
            }

            // The 16-bit path gets post-processing but no ICC conversion, and the processor must
            // be an IndexedImage for process64.
            if (is16Bit) {
                long[] longPixels = TypeHelper.castTo(pixels, long[].class);
                if (this.image.needsPostProcessing()) {
                    this.image.postProcess(longPixels, 0, longPixels.length);
                }

                ((IndexedImage) this.processor).process64(
                        region,
                        longPixels,
                        region.getLocation(),
                        new Point2(region.getRight(), region.getBottom()));
            } else {
                int[] intPixels = TypeHelper.castTo(pixels, int[].class);
                // Conversion runs when there are no options or ICC conversion is on, and only with
                // a valid converter; collectIfLowMemory follows the conversion.
                if (
                        (this.loadOptions == null || this.loadOptions.getUseIccProfileConversion())
                                && this.converter != null && this.converter.isValid()) {
                    this.converter.convert(intPixels, region.Clone());
                    this.getMemoryManager().collectIfLowMemory();
                }

                if (this.image.needsPostProcessing()) {
                    this.image.postProcess(intPixels, 0, intPixels.length);
                }

                // The processor receives the region, its pixels, its top-left point and its
                // bottom-right point.
                this.processor.process(
                        region,
                        intPixels,
                        region.getLocation(),
                        new Point2(region.getRight(), region.getBottom()));
            }
        }
    }

    /**
     * @return The bytes per pixel.
     */
    @Override
    public long getBytesPerPixel() {
        // The size matches the long or int pixel arrays that handleRegion allocates.
        return this.is16Bit ? 8 : 4;
    }

    /**
     * Disposes domain specific resources.
     */
    @Override
    protected void releaseManagedResources() {
        if (this.converter != null) {
            this.converter.dispose();
        }

        // The decoder passed itself to fitCountToMemory, and the same object is handed to
        // releaseProcessorMemory here, after the converter is disposed.
        this.getMemoryManager().releaseProcessorMemory(this);
        super.releaseManagedResources();
    }
}
