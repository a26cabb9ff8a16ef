/*
 * Decodes a rectangular region of a strip-based TIFF image whose samples are stored one plane per
 * sample, and turns it into 32-bit or 64-bit ARGB pixels for a partial pixel loader. The
 * constructor splits the StripOffsets and StripByteCounts arrays evenly across the planes and
 * builds one strip reader for each plane. Each decode call moves through the region by pixel
 * position. It first takes pixels already decoded by a converter from the image context. When the
 * converter runs dry, it reads the next chunk of every plane, interleaves the chunks, and feeds
 * them back to the converter. The converter, strip byte count, reset flag and skip row are fields,
 * so they carry over between loop passes and between calls.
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
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.loaders2.PartialPixelLoaderBase;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbColorUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CacheKey;
import com.belvovio.editor.internal.c.a.i.internal.ht.PixelReader;
import com.belvovio.editor.internal.c.a.i.internal.strips.StripReader2;
import com.belvovio.editor.internal.tiff.decode.TiffDecoderBase;
import com.belvovio.editor.internal.c.a.i.internal.chroma.ChromaUpsampler;
import com.belvovio.editor.internal.c.a.i.internal.imageloader.ColorTransform;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ExtraBufferProvider;
import com.belvovio.editor.internal.memory.Allocator;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.util.ArrayHelper2;
import com.belvovio.editor.internal.imaging.tiff.converters.TiffRasterConverter;

/**
 * Pixel loader for strip-organized, per-plane TIFF data. It picks a standard or a
 * chroma-upsampling decode path, and in data recovery mode it replaces corrupt strips with
 * background color.
 */
public class TiffStripDecoder extends PartialPixelLoaderBase {
    private final TiffDecoderBase imageContext;
    private final IPartialArgb32PixelLoader pixelLoader;
    private final StripReader2[] stripReaders;
    private final int rowsPerStrip;
    private final Rectangle region = new Rectangle();

    /**
     * Bytes in one full image row across all samples, rounded up to whole bytes.
     */
    private final int rowByteCount;
    /**
     * Sample offset table from TiffRasterConverter, passed to every converter the decoder creates.
     */
    private final int[][] sampleOffsets;
    private final LoadOptions loadOptions;
    /**
     * Null when load options exist and turn ICC conversion off; otherwise created for the region
     * in the constructor and disposed in releaseManagedResources.
     */
    private final ColorTransform colorConverter;

    private final TargetMatcher targetMatcher = new TargetMatcher();
    private final MinComparer minComparer = new MinComparer();

    /**
     * Rows above this index are filled with background instead of being decoded. It starts at 0,
     * so nothing is skipped until a corrupt strip is met in recovery mode.
     */
    private int skipBelowRow;

    /**
     * Null until the first reset. After that it is replaced each time a new strip starts or
     * decoding restarts after skipped rows.
     */
    private PixelReader predictorDecoder;
    /**
     * Per-plane byte count of the strip the current converter is reading. It is compared with the
     * converter's row count to detect that the strip is used up.
     */
    private int stripRowBytes;
    /**
     * Forces a new converter and a reseek of the strip readers on the next decodable row. It is
     * set after background filling or after a corrupt strip.
     */
    private boolean resetPending;
    /**
     * Built again on every reset in the upsampled path, sized for the image width and the rows of
     * the current strip.
     */
    private ChromaUpsampler chromaUpsampler;
    private final boolean is16Bit;

    public TiffStripDecoder(TiffDecoderBase imageContext, TiffStreamReader reader, IPartialArgb32PixelLoader pixelLoader, Rectangle region, MemoryManager memoryManager) {
        super(imageContext.getOptions(), memoryManager);
        region.CloneTo(this.region);
        this.pixelLoader = pixelLoader;
        this.imageContext = imageContext;
        this.rowsPerStrip = imageContext.getRowsPerStrip();
        int bitsPerPixel = this.getRasterOptions().bitsPerPixel;
        // Ceiling division. For example, width 100 at 24 bits per pixel gives (2400 + 7) / 8 = 300
        // bytes.
        this.rowByteCount = (this.imageContext.getWidth() * bitsPerPixel + 8 - 1) / 8;
        // Only the low 16 bits of the sample count are used.
        int planeCount = this.getRasterOptions().samplesPerPixel & 65535;
        TiffOptions options = imageContext.getOptions();
        if (planeCount == 0) {
            throw new TiffImageException(StringHelper.format("Invalid samples count {0}", new Object[]{options.getSamplesPerPixel()}));
        }
        // tag 273: StripOffsets
        long[] stripOffsets = options.getLongValues(273);
        // Each plane owns an equal, contiguous slice of the offsets. With 3 planes and 12 offsets,
        // plane 1 gets entries 4 to 7.
        int offsetsPerPlane = stripOffsets.length / planeCount;
        int samples = options.getSamplesPerPixel();
        // An uneven split would leave strips without a plane, so it is rejected before any reader
        // is built.
        if (stripOffsets.length % planeCount != 0) {
            throw new TiffImageException(StringHelper.format("Invalid strip offsets value {0} for samples count {1}", new Object[]{stripOffsets.length, samples}));
        }

        // tag 279: StripByteCounts
        long[] stripLengths = options.getLongValues(279);
        if (stripLengths.length % planeCount != 0) {
            throw new TiffImageException(StringHelper.format("Invalid strip bytes count {0} for samples count {1}", new Object[]{stripLengths.length, samples}));
        }

        this.stripReaders = new StripReader2[planeCount];

        // Offsets and byte counts are sliced with the same per-plane count. Each reader then walks
        // only the strips of its own plane.
        for (int i = 0; i < planeCount; ++i) {
            long[] offsets = new long[offsetsPerPlane];
            long[] lengths = new long[offsetsPerPlane];
            System.arraycopy(options.getLongValues(273), i * offsetsPerPlane, offsets, 0, offsetsPerPlane);
            System.arraycopy(options.getLongValues(279), i * offsetsPerPlane, lengths, 0, offsetsPerPlane);
            this.stripReaders[i] = new StripReader2(reader, options, imageContext.getHeight(), offsets, lengths, this.rowsPerStrip);
        }

        this.sampleOffsets = TiffRasterConverter.buildLookupTable(this.getRasterOptions());
        this.loadOptions = imageContext.getLoadOptions();
        // Decides whether pixels are produced as 64-bit values and whether process64 is used at
        // the end.
        this.is16Bit = PartialPixelLoaderBase.supports16BitSamples(this.pixelLoader, this.imageContext);
        // A null LoadOptions still gets a color converter, so ICC conversion is on by default.
        if (this.loadOptions != null && !this.loadOptions.getUseIccProfileConversion()) {
            this.colorConverter = null;
        } else {
            this.colorConverter = this.createLoader(this.getRasterOptions(), region, this.loadOptions);
        }

    }

    /**
     * Chooses the upsampling path only when the raster options report compression 6 while the
     * image context reports neither 6 nor 7. In every other case it uses the standard path.
     */
    @Override
    public void decodeRegion(Rectangle region) {
        if (this.getRasterOptions().compression == 6 && this.imageContext.getCompression() != 7 && this.imageContext.getCompression() != 6) {
            this.decodeRegionUpsampled(region);
        } else {
            this.decodeRegionStandard(region);
        }

    }

    /**
     * Bytes per output pixel: a long for 64-bit ARGB, an int for 32-bit ARGB.
     */
    @Override
    public long getElementSize() {
        return (long) (this.is16Bit ? 8 : 4);
    }

    /**
     * The color converter is disposed before the base class releases its own resources.
     */
    @Override
    protected void releaseManagedResources() {
        if (this.colorConverter != null) {
            this.colorConverter.dispose();
        }
        super.releaseManagedResources();
    }

    /**
     * Decodes the region into one pixel array and passes it to the pixel loader in a single call.
     * The loop repeats until pos reaches the pixel count. Each pass either fills skipped rows with
     * background or takes pixels from the converter, refilling it with interleaved plane data when
     * needed.
     */
    private void decodeRegionStandard(Rectangle region) {
        boolean sixteenBit = this.is16Bit;
        int pixelCount = region.getWidth() * region.getHeight();
        long byteCount;

        if (sixteenBit) {
            byteCount = (long) pixelCount * 8L;
        } else {
            byteCount = (long) pixelCount * 4L;
        }

        // A loader that needs extra working memory adds its extra byte count before the total is
        // reserved with the image context.
        ExtraBufferProvider extraBufferProvider = TypeHelper.find(this.pixelLoader, ExtraBufferProvider.class);
        if (extraBufferProvider != null) {
            byteCount += extraBufferProvider.getExtraBytes(byteCount);
        }

        this.imageContext.reserveBytes(byteCount);
        Object pixels;
        if (sixteenBit) {
            pixels = new long[pixelCount];
        } else {
            pixels = new int[pixelCount];
        }

        int planeCount = this.getRasterOptions().samplesPerPixel & '\uffff';
        int pos = 0;
        int planeIndex = 0;
        // Room for one full strip across all planes. Each plane buffer gets an equal share, so one
        // buffer holds at most one strip of that plane.
        long capacity = (long) this.rowByteCount * (long) this.rowsPerStrip;
        Allocator allocator = AllocatorFactory.sharedAllocator(0);
        byte[] compositeBuffer = (byte[]) allocator.allocateRawArray(Byte.TYPE, capacity);
        byte[][] buffers = new byte[planeCount][];

        for (int i = 0; i < planeCount; ++i) {
            buffers[i] = (byte[]) allocator.allocateRawArray(Byte.TYPE, capacity / (long) planeCount);
        }

        // Skipped rows are filled with the load options' background color, or black when there are
        // no load options.
        int background = this.loadOptions != null ? this.loadOptions.getDataBackgroundColor().toArgb() : Color.getBlack().toArgb();
        long background64 = ArgbColorUtils.toArgb64(background);
        // A one-element array used as an in/out pixel position. The converter calls read it as the
        // start and write back how far they filled.
        int[] bytesRead = new int[]{0};

        while (pos < pixelCount) {
            int appendResult = 0;
            // Image row of the next pixel to fill, counted from the region's top.
            int row = pos / region.getWidth() + region.getTop();
            if (row < this.skipBelowRow) {
                // Pixels the old converter still has buffered are taken first, so the background
                // fill only covers what the converter cannot supply.
                if (this.predictorDecoder != null) {
                    bytesRead[0] = pos;
                    this.predictorDecoder.readRaw(pixels, pixelCount, bytesRead);
                    pos = bytesRead[0];
                    if (pos == pixelCount) {
                        continue;
                    }
                }

                int nextOffset = this.stripReaders[planeIndex].getRowOffset(row);
                // Fills up to the start of the row returned by getRowOffset, but never past the
                // end of the region. For example, with top 0, width 10, pos 35 and offset row 8,
                // the fill is 80 − 35 = 45 pixels.
                int fillCount = MathUtils.min((nextOffset - region.getTop()) * region.getWidth() - pos, pixelCount - pos);
                int i;
                if (sixteenBit) {
                    long[] pixels64 = TypeHelper.cast(pixels, long[].class);

                    for (i = 0; i < fillCount; ++i) {
                        pixels64[pos++] = background64;
                    }
                } else {
                    int[] pixels32 = TypeHelper.cast(pixels, int[].class);

                    for (i = 0; i < fillCount; ++i) {
                        pixels32[pos++] = background;
                    }
                }

                // Decoding after the skipped rows must begin from a freshly seeked converter.
                this.resetPending = true;
            } else {
                boolean eod = false;
                boolean needReset = false;
                if (this.predictorDecoder != null) {
                    appendResult = this.predictorDecoder.getRowCount();
                    eod = this.predictorDecoder.isEndOfData();
                }

                // A reset happens when one is pending, or when the converter has taken a whole
                // strip from all planes and is not at end of data. Either case means the next
                // strip must be sought.
                if (this.resetPending || appendResult == this.stripRowBytes * planeCount && !eod) {
                    needReset = true;
                    int initialRow = this.stripReaders[0].seekRow(row);
                    this.predictorDecoder = this.imageContext.createConverter(this.getRasterOptions(), this.sampleOffsets, this.region, sixteenBit);
                    // Per-plane byte count of this strip. The last strip may be shorter: with
                    // height 100, 16 rows per strip and initial row 96, it is 4 × 300 / 3 = 400
                    // bytes.
                    this.stripRowBytes = MathUtils.min(this.imageContext.getHeight() - initialRow, this.rowsPerStrip) * this.rowByteCount / planeCount;
                    // Tells the new converter which row the strip starts at.
                    this.predictorDecoder.skip(initialRow);
                    this.resetPending = false;
                }

                bytesRead[0] = pos;
                // Buffered pixels are drained before any new bytes are read. More plane data is
                // fetched only when the region still needs pixels.
                this.predictorDecoder.readRaw(pixels, pixelCount, bytesRead);
                pos = bytesRead[0];
                if (pos < pixelCount) {
                    final int[] bytesDecoded = new int[planeCount];
                    final CacheKey[] cacheItems = new CacheKey[planeCount];
                    // Bytes still to fetch per plane in this strip, capped by the buffer size.
                    // With stripRowBytes 1600, a 1600-byte buffer and nothing consumed, it is
                    // 1600.
                    int[] minimumLength = new int[]{MathUtils.min(this.predictorDecoder.getRowCount() / planeCount + buffers[0].length, this.stripRowBytes) - this.predictorDecoder.getRowCount() / planeCount};

                    int row1;
                    for (row1 = 0; row1 < planeCount; ++row1) {
                        // Only plane 0 was sought during the reset, so the other readers are moved
                        // to the same row here.
                        if (needReset) {
                            this.stripReaders[row1].seekRow(row);
                        }

                        this.imageContext.setSource(this.stripReaders[row1]);
                        // The index of the returned key is the number of bytes actually decoded
                        // into the plane buffer.
                        cacheItems[row1] = this.imageContext.decodeBytes(buffers[row1], minimumLength[0]);
                        bytesDecoded[row1] = cacheItems[row1].getIndex();
                    }

                    this.targetMatcher.setTarget(minimumLength[0]);
                    // True only when every plane delivered the full requested length.
                    boolean isReset = ArrayHelper2.allIntsMatch(bytesDecoded, this.targetMatcher);
                    // bytes usable from every plane; may be less than requested when a strip is short
                    final int[] validLength = new int[]{minimumLength[0]};
                    // MinComparer skips counts equal to the request, so the result is the smallest
                    // short count. For example, counts 1600, 900 and 1600 give 900.
                    if (!isReset) {
                        this.minComparer.setLimit(minimumLength[0]);
                        validLength[0] = ArrayHelper2.reduceInts(bytesDecoded, this.minComparer);
                    }

                    // The interleave step copies byte pairs only when every sample is 16 bits
                    // wide.
                    boolean all16BitSamples = true;
                    int[] bits = this.getRasterOptions().bitsPerSample;

                    int targetRow;
                    for (row1 = 0; row1 < bits.length; ++row1) {
                        targetRow = bits[row1];
                        if ((targetRow & '\uffff') != 16) {
                            all16BitSamples = false;
                            break;
                        }
                    }

                    // interleave the planar samples into one buffer
                    row1 = 0;
                    int i;
                    // Each sample's two bytes are kept together. Planes R, G and B become R0a R0b
                    // G0a G0b B0a B0b, while 8-bit data becomes R0 G0 B0 R1 G1 B1.
                    if (all16BitSamples) {
                        for (targetRow = 0; targetRow < validLength[0]; targetRow += 2) {
                            for (int lane = 0; lane < planeCount; ++lane) {
                                compositeBuffer[row1++] = buffers[lane][targetRow];
                                compositeBuffer[row1++] = buffers[lane][targetRow + 1];
                            }
                        }
                    } else {
                        for (targetRow = 0; targetRow < validLength[0]; ++targetRow) {
                            for (i = 0; i < planeCount; ++i) {
                                compositeBuffer[row1++] = buffers[i][targetRow];
                            }
                        }
                    }

                    bytesRead[0] = pos;
                    // The interleaved bytes are handed to the converter, which decodes them into
                    // pixels from pos onward and advances bytesRead.
                    this.predictorDecoder.readBytesInto(compositeBuffer, planeCount * minimumLength[0], pixels, pixelCount, bytesRead);
                    pos = bytesRead[0];
                    if (!isReset) {
                        // The failing plane is the first one whose count equals the smallest short
                        // count.
                        planeIndex = ArrayHelper2.indexOfInt(bytesDecoded, new ArrayHelper2.IntFilter() {
                            @Override
                            public boolean accepts(int cand) {
                                return cand == validLength[0];
                            }
                        });
                        // Without load options, or with recovery mode 0, a short strip aborts
                        // decoding with the strip and plane index.
                        if (this.loadOptions == null || this.loadOptions.getDataRecoveryMode() == 0) {
                            throw new TiffImageException(StringHelper.format("The strip {0} in {1} colour plane has Corrupted data and cannot be decoded. Error: {2}", new Object[]{this.stripReaders[planeIndex].getStripIndex(), planeIndex, cacheItems[planeIndex].getName()}));
                        }

                        // In recovery mode, the rows up to the failing plane's row offset are
                        // marked for background fill, and a reset is requested for what follows.
                        this.skipBelowRow = this.stripReaders[planeIndex].getRowOffset(row);
                        this.resetPending = true;
                    }
                }
            }
        }

        if (sixteenBit) {
            long[] pixels64 = TypeHelper.cast(pixels, long[].class);
            // Premultiplied alpha is composited before the pixels are handed off.
            if (this.imageContext.isAlphaPremultiplied()) {
                this.imageContext.compositeOntoBackground16(pixels64, 0, pixels64.length);
            }

            ((IPartialArgb64PixelLoader) this.pixelLoader).process64(region, pixels64, region.getLocation(), new Point(region.getRight(), region.getBottom()));
        } else {
            int[] pixels32 = TypeHelper.cast(pixels, int[].class);
            // The ICC transform runs before alpha compositing and only on 32-bit pixels. The
            // 64-bit branch above never applies it.
            if ((this.loadOptions == null || this.loadOptions.getUseIccProfileConversion()) && this.colorConverter != null && this.colorConverter.isValid()) {
                this.colorConverter.transform(pixels32, region);
            }

            if (this.imageContext.isAlphaPremultiplied()) {
                this.imageContext.compositeOntoBackground(pixels32, 0, pixels32.length);
            }

            this.pixelLoader.process(region, pixels32, region.getLocation(), new Point(region.getRight(), region.getBottom()));
        }

    }

    /**
     * Same flow as the standard path, with three differences. Planes 1 and 2 are read at the
     * upsampler's row size and expanded before interleaving. Only single-byte interleaving is
     * used. 16-bit output is refused at the start.
     */
    private void decodeRegionUpsampled(Rectangle region) {
        boolean sixteenBit = this.is16Bit;
        if (sixteenBit) {
            throw new NotImplementedException("Upsampling 16-bit TIFF data is not supported at the moment. Please use IPartialArgb32PixelLoader instead.");
        }

        int pixelCount = region.getWidth() * region.getHeight();
        long byteCount = (long) pixelCount * 4L;
        ExtraBufferProvider extraBufferProvider = TypeHelper.find(this.pixelLoader, ExtraBufferProvider.class);
        if (extraBufferProvider != null) {
            byteCount += extraBufferProvider.getExtraBytes(byteCount);
        }

        this.imageContext.reserveBytes(byteCount);
        int[] pixels = new int[pixelCount];
        int planeCount = this.getRasterOptions().samplesPerPixel & '\uffff';
        int pos = 0;
        int planeIndex = 0;
        long capacity = (long) this.rowByteCount * (long) this.rowsPerStrip;
        Allocator allocator = AllocatorFactory.sharedAllocator(0);
        byte[] compositeBuffer = (byte[]) allocator.allocateRawArray(Byte.TYPE, capacity);
        byte[][] buffers = new byte[planeCount][];

        for (int i = 0; i < planeCount; ++i) {
            buffers[i] = (byte[]) allocator.allocateRawArray(Byte.TYPE, capacity / (long) planeCount);
        }

        int[] bytesRead = new int[]{0};

        while (pos < pixelCount) {
            int appendResult = 0;
            int row = pos / region.getWidth() + region.getTop();
            if (row < this.skipBelowRow) {
                if (this.predictorDecoder != null) {
                    bytesRead[0] = pos;
                    this.predictorDecoder.readRaw(pixels, pixelCount, bytesRead);
                    pos = bytesRead[0];
                    if (pos == pixelCount) {
                        continue;
                    }
                }

                // Unlike the standard path, the background comes straight from the load options
                // here.
                int background = this.loadOptions.getDataBackgroundColor().toArgb();
                int nextOffset = this.stripReaders[planeIndex].getRowOffset(row);
                int fillCount = MathUtils.min((nextOffset - region.getTop()) * region.getWidth() - pos, pixelCount - pos);

                for (int i = 0; i < fillCount; ++i) {
                    pixels[pos++] = background;
                }

                this.resetPending = true;
            } else {
                boolean eod = false;
                boolean needReset = false;
                if (this.predictorDecoder != null) {
                    appendResult = this.predictorDecoder.getRowCount();
                    eod = this.predictorDecoder.isEndOfData();
                }

                if (this.resetPending || appendResult == this.stripRowBytes * planeCount && !eod) {
                    needReset = true;
                    int initialRow = this.stripReaders[0].seekRow(row);
                    this.predictorDecoder = this.imageContext.createConverter(this.getRasterOptions(), this.sampleOffsets, this.region, sixteenBit);
                    int stripRows = MathUtils.min(this.imageContext.getHeight() - initialRow, this.rowsPerStrip);
                    this.stripRowBytes = stripRows * this.rowByteCount / planeCount;
                    this.predictorDecoder.skip(initialRow);
                    this.resetPending = false;
                    // The upsampler is sized to the strip's actual row count, so the last, shorter
                    // strip gets its own smaller instance.
                    this.chromaUpsampler = new ChromaUpsampler(this.imageContext.getOptions(), this.imageContext.getWidth(), stripRows);
                }

                bytesRead[0] = pos;
                this.predictorDecoder.readRaw(pixels, pixelCount, bytesRead);
                pos = bytesRead[0];
                if (pos < pixelCount) {
                    int[] bytesDecoded = new int[planeCount];
                    int[] expectedLengths = new int[planeCount];
                    CacheKey[] cacheItems = new CacheKey[planeCount];
                    // Same per-plane byte calculation as in the standard path: the bytes still
                    // needed in this strip, capped by the buffer size.
                    int rowCount = MathUtils.min(this.predictorDecoder.getRowCount() / planeCount + buffers[0].length, this.stripRowBytes) - this.predictorDecoder.getRowCount() / planeCount;

                    int row1;
                    for (row1 = 0; row1 < planeCount; ++row1) {
                        if (needReset) {
                            this.stripReaders[row1].seekRow(row);
                        }

                        this.imageContext.setSource(this.stripReaders[row1]);
                        // planes 1 and 2 hold subsampled chroma data
                        expectedLengths[row1] = row1 != 1 && row1 != 2 ? rowCount : this.chromaUpsampler.getUpsampledRowBytes();
                        cacheItems[row1] = this.imageContext.decodeBytes(buffers[row1], expectedLengths[row1]);
                        bytesDecoded[row1] = cacheItems[row1].getIndex();
                    }

                    row1 = 0;
                    // Here the failing plane is the first one whose decoded count differs from its
                    // own expected length, not the shortest one.
                    boolean isReset = true;

                    int i;
                    for (i = 0; i < planeCount; ++i) {
                        if (bytesDecoded[i] != expectedLengths[i]) {
                            row1 = i;
                            isReset = false;
                            break;
                        }
                    }

                    // Number of byte positions to interleave: the full row count when every plane
                    // succeeded, otherwise the failing plane's decoded count.
                    i = isReset ? rowCount : bytesDecoded[row1];
                    byte[][] upsampledBuffers = new byte[planeCount][];

                    int bytesRemaining;
                    for (bytesRemaining = 0; bytesRemaining < planeCount; ++bytesRemaining) {
                        // Luma and any plane after index 2 are used as read. Chroma planes 1 and 2
                        // are replaced by their upsampled copies.
                        upsampledBuffers[bytesRemaining] = bytesRemaining != 1 && bytesRemaining != 2 ? buffers[bytesRemaining] : this.chromaUpsampler.upsample(buffers[bytesRemaining]);
                    }

                    for (bytesRemaining = 0; bytesRemaining < i; ++bytesRemaining) {
                        for (int plane = 0; plane < planeCount; ++plane) {
                            compositeBuffer[bytesRemaining * planeCount + plane] = upsampledBuffers[plane][bytesRemaining];
                        }
                    }

                    bytesRead[0] = pos;
                    this.predictorDecoder.readBytesInto(compositeBuffer, planeCount * rowCount, pixels, pixelCount, bytesRead);
                    pos = bytesRead[0];
                    // As in the standard path, corrupt data throws unless recovery mode is on.
                    // Recovery mode marks the rows for background fill and forces a reset.
                    if (!isReset) {
                        planeIndex = row1;
                        if (this.loadOptions == null || this.loadOptions.getDataRecoveryMode() == 0) {
                            throw new TiffImageException(StringHelper.format("The strip {0} in {1} colour plane has Corrupted data and cannot be decoded. Error: {2}", new Object[]{this.stripReaders[planeIndex].getStripIndex(), planeIndex, cacheItems[planeIndex].getName()}));
                        }

                        this.skipBelowRow = this.stripReaders[planeIndex].getRowOffset(row);
                        this.resetPending = true;
                    }
                }
            }
        }

        // The region is cloned before the ICC transform; the transform runs before alpha
        // compositing.
        if ((this.loadOptions == null || this.loadOptions.getUseIccProfileConversion()) && this.colorConverter != null && this.colorConverter.isValid()) {
            this.colorConverter.transform(pixels, region.Clone());
        }

        if (this.imageContext.isAlphaPremultiplied()) {
            this.imageContext.compositeOntoBackground(pixels, 0, pixels.length);
        }

        this.pixelLoader.process(region, pixels, region.getLocation(), new Point(region.getRight(), region.getBottom()));

    }

    /**
     * Reducer that keeps the running minimum while ignoring values equal to the limit. With limit
     * 1600, combining 1600 and 900 gives 900, and combining 900 and 1600 keeps 900.
     */
    private static class MinComparer implements ArrayHelper2.IntReducer {
        private int limit;

        public void setLimit(int value) {
            this.limit = value;
        }

        @Override
        public int combine(int a, int b) {
            return b != this.limit ? Math.min(a, b) : a;
        }
    }

    /**
     * Equality filter against a settable target. It is reused across loop passes to test whether
     * every plane returned the requested byte count.
     */
    private static class TargetMatcher implements ArrayHelper2.IntFilter {
        private int target;

        public void setTarget(int value) {
            this.target = value;
        }

        @Override
        public boolean accepts(int cand) {
            return cand == this.target;
        }
    }
}
