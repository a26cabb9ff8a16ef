/*
 * Decodes a rectangle of a strip-based TIFF frame into 32-bit or 64-bit ARGB pixels and hands them
 * to a partial pixel loader. The constructor fixes the row geometry, the strip reader, a lookup
 * table and an optional colour transform. loadPixels walks the target pixel by pixel: it seeks the
 * strip holding the current row, reads it into a reusable strip buffer and lets a per-strip
 * decoder write into the output array. The decoder, strip buffer and recovery state live on
 * between loadPixels calls. A corrupted strip either throws or, in recovery mode, is replaced by
 * the background colour.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffpixels;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.loaders2.PartialPixelLoaderBase;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.chroma.ChromaUpsampler;
import com.belvovio.editor.internal.c.a.i.internal.chroma.TileDecoder;
import com.belvovio.editor.internal.c.a.i.internal.strips.StripReader2;
import com.belvovio.editor.internal.c.a.i.internal.ht.PixelReader;
import com.belvovio.editor.internal.c.a.i.internal.imageloader.ColorTransform;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ExtraBufferProvider;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbColorUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CacheKey;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.tiff.converters.TiffRasterConverter;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.tiff.decode.TiffDecoderBase;

/**
 * Can load only part of the TIFF frame. All data is decompressed, but it is not necessary to load it into memory completely.
 */
public class TiffPixelReader extends PartialPixelLoaderBase {
    private final TiffDecoderBase frame;
    private final StripReader2 stripReader;
    /**
     * Rows per strip as reported by the frame; it sets the strip reader's stride, the strip buffer
     * size and the upsampler height.
     */
    private final int sampleCount;

    /**
     * Holds the constructor rectangle and is passed to every pixel decoder created when a strip is
     * entered.
     */
    private final Rectangle bounds = new Rectangle();

    private final int bytesPerRow;

    private final IPartialArgb32PixelLoader pixelLoader;
    private final int[][] lookupTable;
    private final LoadOptions loadOptions;
    private final ColorTransform colorTransform;
    /**
     * Fixed at construction; selects long[] output at 8 bytes per pixel and the process64 call
     * instead of the int[] path.
     */
    private final boolean is64Bit;

    /**
     * Set after rows are filled with background so the next real read re-seeks and recreates the
     * decoder instead of continuing the old strip.
     */
    private boolean needsReseek;
    /**
     * Decoder for the current strip; it is kept between loadPixels calls, and each call first lets
     * it write into the new output array.
     */
    private PixelReader decoder;
    private TileDecoder bitReader;
    /**
     * Allocated once on first use and reused for every strip of every later call.
     */
    private byte[] stripBuffer;
    /**
     * Rows before this index are filled with background instead of decoded; it starts at 0, so
     * nothing is filled until a corrupted strip is skipped in recovery mode.
     */
    private int decodedRows;
    /**
     * Uncompressed byte size of the current strip; once decoder.getRowCount() equals it, the next
     * strip is seeked.
     */
    private int stripOffset;

    public TiffPixelReader(TiffDecoderBase frame, TiffStreamReader reader, IPartialArgb32PixelLoader pixelLoader, Rectangle rect, MemoryManager manager) {
        super(frame.getOptions(), manager);
        rect.CloneTo(this.bounds);

        this.pixelLoader = pixelLoader;
        this.frame = frame;
        this.sampleCount = frame.getRowsPerStrip();
        final int bpp = this.getRasterOptions().bitsPerPixel;
        // Row length rounded up to whole bytes, e.g. width 10 at 1 bit per pixel gives (10 + 7) /
        // 8 = 2 bytes.
        this.bytesPerRow = (this.frame.getWidth() * bpp + 7) / 8;
        this.stripReader = new StripReader2(reader, frame.getOptions(), frame.getHeight(), this.sampleCount);
        this.lookupTable = TiffRasterConverter.buildLookupTable(getRasterOptions());
        this.loadOptions = frame.getLoadOptions();
        this.is64Bit = PartialPixelLoaderBase.supports16BitSamples(this.pixelLoader, this.frame);

        // The transform is built only when no load options exist or ICC conversion is enabled;
        // loadPixels checks the same condition again before using it.
        if (this.loadOptions == null || this.loadOptions.getUseIccProfileConversion()) {
            this.colorTransform = this.createLoader(this.getRasterOptions(), rect, this.loadOptions);
        } else {
            this.colorTransform = null;
        }
    }

    @Override
    public void loadPixels(Rectangle absoluteTargetBounds) {
        final boolean is64Bit = this.is64Bit;
        // Chroma upsampling is needed when the photometric value is 6 and the compression is
        // neither 6 nor 7.
        final boolean needUpsampleChroma = getRasterOptions().photometric == 6 && frame.getCompression() != 7 && frame.getCompression() != 6;

        if (is64Bit && needUpsampleChroma) {
            throw new NotSupportedException("Upsampling 16-bit TIFF image data is not supported at the moment.");
        }

        final int pixelCount = absoluteTargetBounds.getWidth() * absoluteTargetBounds.getHeight();

        // Memory estimate for the output array, e.g. a 100 x 50 target is 5000 pixels, 20000 bytes
        // in 32-bit mode or 40000 in 64-bit mode.
        long transientBytes = is64Bit ? 8 * (long) pixelCount : 4 * (long) pixelCount;

        if (!is64Bit) {
            // Only 32-bit loaders that also implement ExtraBufferProvider add their own bytes to
            // the estimate.
            ExtraBufferProvider bufferProvider = TypeHelper.tryCast(pixelLoader, ExtraBufferProvider.class);

            if (bufferProvider != null) {
                transientBytes += bufferProvider.getExtraBytes(transientBytes);
            }
        }

        // The frame checks the estimate before the output array is allocated.
        frame.checkMemory(transientBytes);
        Object outputPixels = is64Bit ? new long[pixelCount] : new int[pixelCount];
        int pixelIndex = 0;

        if (decoder != null) {
            int[] pixelIndexWrapper = {pixelIndex};
            decoder.readRaw(outputPixels, pixelCount, pixelIndexWrapper);
            pixelIndex = pixelIndexWrapper[0];
        }

        if (pixelIndex < pixelCount) {
            // Sized either by the upsampler or as one full strip, then clamped by the owner, which
            // also records this reader so releaseManagedResources can free it.
            if (stripBuffer == null) {
                final long bufferSize;

                if (needUpsampleChroma) {
                    bitReader = ChromaUpsampler.create(this.frame.getOptions(), this.frame.getWidth(), sampleCount, this.getOwner());
                    bufferSize = this.bitReader.getBufferSize();
                } else {
                    bufferSize = (long) bytesPerRow * sampleCount;
                }

                long allocatedSize = this.getOwner().clampCapacity(byte.class, bufferSize, this);

                this.stripBuffer = (byte[]) AllocatorFactory.sharedAllocator(0).allocateArray(byte.class, allocatedSize);
            }

            final int bg32;

            // Pixels of skipped corrupted rows get the configured background colour, or opaque
            // black without load options; bg64 is the same colour widened for the 64-bit path.
            if (loadOptions != null) {
                bg32 = loadOptions.getDataBackgroundColor().toArgb();
            } else {
                bg32 = Color.getBlack().toArgb();
            }

            final long bg64 = ArgbColorUtils.toArgb64(bg32);

            while (pixelIndex < pixelCount) {
                if (decoder != null) {
                    int[] pixelIndexWrapper = {pixelIndex};
                    this.decoder.readRaw(outputPixels, pixelCount, pixelIndexWrapper);
                    pixelIndex = pixelIndexWrapper[0];
                }

                // Image row of the next output pixel, e.g. width 100, top 20 and pixelIndex 250
                // give row 22.
                final int currentRow = pixelIndex / absoluteTargetBounds.getWidth() + absoluteTargetBounds.getTop();

                if (currentRow < decodedRows) {
                    // Fills up to the first row after the skipped strip or to the end of the
                    // output, e.g. decodedRows 30, top 20, width 100 and pixelIndex 250 give 1000
                    // - 250 = 750 pixels.
                    final int fillCount = MathUtils.min((decodedRows - absoluteTargetBounds.getTop()) * absoluteTargetBounds.getWidth() - pixelIndex, pixelCount - pixelIndex);

                    if (is64Bit) {
                        long[] longOutputPixels = TypeHelper.cast(outputPixels, long[].class);

                        for (int j = 0; j < fillCount; j++) {
                            longOutputPixels[pixelIndex++] = bg64;
                        }
                    } else {
                        int[] intOutputPixels = TypeHelper.cast(outputPixels, int[].class);

                        for (int j = 0; j < fillCount; j++) {
                            intOutputPixels[pixelIndex++] = bg32;
                        }
                    }

                    needsReseek = true;
                    continue;
                }

                if (pixelIndex < pixelCount) {
                    // A new decoder is created for a first read, when the current strip is used
                    // up, or after background filling, so decoding always restarts at a strip
                    // boundary.
                    if (decoder == null || decoder.getRowCount() == stripOffset || needsReseek) {
                        int stripStart = stripReader.seekToRow(currentRow);
                        frame.seekStrip(this.stripReader);
                        // The last strip may be shorter, e.g. height 100 with 16 rows per strip
                        // gives a strip at row 96 with only 4 rows.
                        final int availableRows = MathUtils.min(frame.getHeight() - stripStart, sampleCount);
                        this.stripOffset = availableRows * this.bytesPerRow;
                        this.decoder = this.frame.createPixelReader(this.getRasterOptions(), this.lookupTable, this.bounds, is64Bit);
                        // The fresh decoder is moved to the strip's first row so its row position
                        // matches the image.
                        this.decoder.skip(stripStart);

                        if (needUpsampleChroma) {
                            bitReader = ChromaUpsampler.create(this.frame.getOptions(), this.frame.getWidth(), availableRows, this.getOwner());
                        }

                        needsReseek = false;
                    }

                    // The size passed to readStrip is the upsampler buffer size, or the bytes
                    // still left in the strip capped at stripBuffer.length.
                    int bufferOffset = needUpsampleChroma ? (int) bitReader.getBufferSize() : MathUtils.min(stripOffset - decoder.getRowCount(), stripBuffer.length);
                    CacheKey status = this.frame.readStrip(stripBuffer, bufferOffset);
                    int[] pixelIndexWrapper = {pixelIndex};

                    if (needUpsampleChroma) {
                        // With upsampling, samples are decoded only when the strip read succeeded;
                        // a partial read adds no pixels.
                        if (status.getFlag()) {
                            final ByteSource byteSource = bitReader.upsample(stripBuffer);
                            decoder.readSamples(byteSource, byteSource.length(), outputPixels, pixelCount, pixelIndexWrapper);
                            pixelIndex = pixelIndexWrapper[0];
                        }
                    } else {
                        // Without upsampling, whatever bytes the read produced are decoded even if
                        // the strip is marked as failed.
                        int bytesInStrip = status.getIndex();
                        if (bytesInStrip > 0) {
                            decoder.readBytesInto(stripBuffer, bytesInStrip, outputPixels, pixelCount, pixelIndexWrapper);
                            pixelIndex = pixelIndexWrapper[0];
                        }
                    }

                    if (!status.getFlag()) {
                        // In recovery mode decodedRows moves to the next strip's first row, so the
                        // next pass fills the rest of this strip with background; otherwise the
                        // strip index and error text are thrown.
                        if (this.loadOptions != null && this.loadOptions.getDataRecoveryMode() != 0) {
                            this.decodedRows = this.stripReader.getNextStripRow(currentRow);
                        } else {
                            throw new TiffImageException(StringHelper.concat(new String[]{"The strip ", GroupCodes.format(this.stripReader.getStripIndex()), " has Corrupted data and cannot be decoded. Error: ", status.getName()}));
                        }
                    }
                }
            }
        }

        if (is64Bit) {
            long[] longOutputPixels = TypeHelper.cast(outputPixels, long[].class);

            // Frame-specific pixel correction runs over the whole output after decoding.
            if (this.frame.needsPixelCorrection()) {
                this.frame.correctPixels(longOutputPixels, 0, longOutputPixels.length);
            }
            ((IPartialArgb64PixelLoader) pixelLoader).process64(absoluteTargetBounds, longOutputPixels, absoluteTargetBounds.getLocation(),
                    new Point(absoluteTargetBounds.getRight(), absoluteTargetBounds.getBottom()));
        } else {
            int[] intOutputPixels = TypeHelper.cast(outputPixels, int[].class);

            // In the 32-bit path the colour transform runs before pixel correction, and the owner
            // then collects garbage.
            if ((this.loadOptions == null || this.loadOptions.getUseIccProfileConversion()) && this.colorTransform != null && this.colorTransform.isValid()) {
                colorTransform.transform(intOutputPixels, absoluteTargetBounds.Clone());
                this.getOwner().collectGarbage();
            }

            if (frame.needsPixelCorrection()) {
                frame.correctPixels(intOutputPixels, 0, intOutputPixels.length);
            }

            // The loader receives the target rectangle, its top-left location and the exclusive
            // bottom-right corner.
            this.pixelLoader.process(absoluteTargetBounds, intOutputPixels, absoluteTargetBounds.getLocation(),
                    new Point(absoluteTargetBounds.getRight(), absoluteTargetBounds.getBottom()));
        }
    }

    @Override
    public long getBytesPerPixel() {
        // Matches the 8- or 4-byte per-pixel estimate used in loadPixels.
        return this.is64Bit ? 8 : 4;
    }

    @Override
    protected void releaseManagedResources() {
        if (this.colorTransform != null) {
            this.colorTransform.dispose();
        }

        // Frees the strip buffer memory recorded with the owner by clampCapacity, after the colour
        // transform is disposed.
        this.getOwner().releaseMemory(this);
        super.releaseManagedResources();
    }
}
