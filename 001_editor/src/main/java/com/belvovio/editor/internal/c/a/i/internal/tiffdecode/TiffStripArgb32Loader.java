/*
 * Decodes one rectangular region of a planar, strip-organized TIFF frame into ARGB pixels on each
 * loadRegion call, then hands the pixels to the pixel loader given at construction. The
 * constructor splits the tag 273 strip offsets into one offset array per sample plane. Each read
 * path opens one segment reader per plane at the same row position, interleaves the plane bytes
 * into chunky order and feeds them to the row decoder. YCbCr data whose compression is neither 6
 * nor 7 first has its chroma planes upsampled. Two fields carry state between calls: previousTop,
 * which lets a region starting on the same row take pixels through readRaw, and resumeRow, which
 * marks rows to paint with the background after a strip fails in recovery mode.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffdecode;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ExtraBufferProvider;
import com.belvovio.editor.internal.c.a.i.internal.chroma.ChromaUpsampler;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.PredicateDelegate;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.imageloader.ColorTransform;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.loaders2.PartialPixelLoaderBase;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbColorUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteKey;
import com.belvovio.editor.internal.imaging.tiff.converters.TiffRasterConverter;
import com.belvovio.editor.internal.c.a.i.internal.ht.PixelReader;
import com.belvovio.editor.internal.c.a.i.internal.ht.StripOffsets;
import com.belvovio.editor.internal.c.a.i.internal.ht.TiffStreamSegmentReader;
import com.belvovio.editor.internal.tiff.decode.TiffImageReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Arrays;

/**
 * Loads the pixels of a strip-organized TIFF frame whose samples are stored in separate planes,
 * region by region.
 */
public class TiffStripArgb32Loader extends PartialPixelLoaderBase {

    /**
     * Null when load options turn ICC conversion off; it is only applied to 32-bit output.
     */
    private final ColorTransform colorTransform;
    /**
     * Receives every decoded region; in 16-bit mode it is cast to IPartialArgb64PixelLoader and
     * given long pixels instead.
     */
    private final IPartialArgb32PixelLoader pixelLoader;
    private final TiffImageReader imageReader;
    private final TiffStreamReader streamReader;
    /**
     * Number of sample planes, read as an unsigned 16-bit value; the constructor rejects zero, so
     * later divisions by it are safe.
     */
    private final int samplesPerPixel;
    private final PixelReader rowDecoder;
    private final StripOffsets stripTable;
    /**
     * Strip start offsets indexed as [plane][strip]; every plane holds the same number of strips.
     */
    private final long[][] sampleStripOffsets;
    /**
     * Chooses long[] 64-bit ARGB output over int[] 32-bit output throughout the loader.
     */
    private final boolean sixteenBit;
    private final int bitsPerSample;
    /**
     * Byte length of one row inside a single plane, used to step from a strip's start to a given
     * row.
     */
    private final int bytesPerRow;
    /**
     * Byte index of the last byte of a plane row; a region whose right byte equals it reaches the
     * right edge of the image.
     */
    private final int lastByteIndex;
    private final LoadOptions loadOptions;
    /**
     * Edges of the rectangle given at construction; each region is compared with them to decide
     * whether to call setRegion and whether to advance strips.
     */
    private final int rectLeft;
    private final int rectRight;
    /**
     * Top row of the last region processed; a following region with the same top first asks the
     * row decoder for pixels through readRaw.
     */
    private int previousTop;
    /**
     * First row after a strip that failed in recovery mode; rows above it are filled with the
     * background instead of being read. It starts at 0, so nothing is skipped at first.
     */
    private int resumeRow;
    /**
     * White by default, replaced by the data background colour when a recovery mode is set.
     */
    private int backgroundArgb = ArgbColorUtils.getWhite();

    /**
     * Reads raster layout and strip offsets from the frame, builds the row decoder for the
     * rectangle and, when ICC conversion applies, the colour transform.
     */
    public TiffStripArgb32Loader(TiffImageReader imageReader, TiffStreamReader streamReader, IPartialArgb32PixelLoader pixelLoader, Rectangle rect, MemoryManager imageLoaderMemoryManager) {
        super(imageReader.getFrameOptions(), imageLoaderMemoryManager);
        this.rectLeft = rect.getLeft();
        this.rectRight = rect.getRight();
        this.pixelLoader = pixelLoader;
        this.streamReader = streamReader;
        this.imageReader = imageReader;
        // 16-bit output is chosen by the base class from the loader and the reader together.
        this.sixteenBit = PartialPixelLoaderBase.supports16BitSamples(this.pixelLoader, this.imageReader);
        this.samplesPerPixel = (int) (getRasterOptions().samplesPerPixel & 0xFFFF);
        if (this.samplesPerPixel == 0) {
            throw new TiffImageException(StringHelper.format("Invalid samples count {0}",
                    new Object[]{Integer.valueOf(this.samplesPerPixel)}));
        }
        final int[][] bitsPerSampleTable = TiffRasterConverter.buildLookupTable(getRasterOptions());
        this.rowDecoder = imageReader.createPixelReader(getRasterOptions(), bitsPerSampleTable, rect, this.sixteenBit);
        this.bitsPerSample = getRasterOptions().bitsPerPixel;
        // Bytes per plane row: for 24 bits per pixel, width 10 and 3 samples, (240 + 7) / 8 = 30,
        // then 30 / 3 = 10.
        this.bytesPerRow = (((this.bitsPerSample * imageReader.getWidth()) + 7) / 8) / this.samplesPerPixel;
        this.loadOptions = imageReader.getLoadOptions();
        // With the same numbers, (240 - 1) / 8 = 29 and 29 / 3 = 9, which is the last byte index 9
        // of a 10-byte plane row.
        this.lastByteIndex = (((this.bitsPerSample * imageReader.getWidth()) - 1) / 8) / this.samplesPerPixel;
        if (this.loadOptions != null && this.loadOptions.getDataRecoveryMode() != 0) {
            this.backgroundArgb = this.loadOptions.getDataBackgroundColor().toArgb();
        }
        // Tag 273 holds the strip offsets: one block of strips for each sample plane
        final long[] stripOffsetsValue = imageReader.getFrameOptions().getTagValues(273);
        // The strip count passed here is per plane: 12 offsets with 3 samples give 4 strips. The
        // check below rejects a count that does not split evenly.
        this.stripTable = new StripOffsets(imageReader.getHeight(), stripOffsetsValue.length / this.samplesPerPixel, imageReader.getRowsPerStrip());
        if (stripOffsetsValue.length % this.samplesPerPixel != 0) {
            throw new TiffImageException(StringHelper.format("Invalid strip offsets value {0} for samples count {1}",
                    new Object[]{Integer.valueOf(stripOffsetsValue.length), Integer.valueOf(getRasterOptions().samplesPerPixel)}));
        }
        // Plane i takes the i-th block of offsets: with offsets a0..a3, b0..b3, c0..c3 and 3
        // planes, plane 1 gets b0..b3. Despite its name, rowsPerSample counts strips per plane.
        this.sampleStripOffsets = new long[this.samplesPerPixel][];
        final long[] stripOffsets = imageReader.getFrameOptions().getTagValues(273);
        final int rowsPerSample = stripOffsetsValue.length / this.samplesPerPixel;
        for (int i = 0; i < this.samplesPerPixel; ++i) {
            final long[] offsets = new long[rowsPerSample];
            System.arraycopy(stripOffsets, i * rowsPerSample, offsets, 0, rowsPerSample);
            this.sampleStripOffsets[i] = offsets;
        }
        // The transform is built when there are no load options at all or when they ask for ICC
        // conversion.
        if (this.loadOptions == null || this.loadOptions.getUseIccProfileConversion()) {
            this.colorTransform = createLoader(getRasterOptions(), rect, this.loadOptions);
        } else {
            this.colorTransform = null;
        }
    }

    /**
     * Decodes the region into an int[] or, in 16-bit mode, a long[]. It applies the colour
     * transform (32-bit only) and any pixel adjustment, records the region top, and passes the
     * pixels with the region's corners to the loader.
     */
    @Override
    public void loadRegion(final Rectangle rect) {
        final int currentTop = rect.getTop();
        // Photometric 6 (YCbCr) needs chroma upsampling unless a JPEG compression (6, 7) already decodes it
        final Object imageRow = (getRasterOptions().photometric != 6 || this.imageReader.getCompression() == 7 || this.imageReader.getCompression() == 6) ? this.readDecodedPixels(rect) : this.readUpsampledPixels(rect);
        if (this.sixteenBit) {
            final long[] argb64 = TypeHelper.<long[]>cast(imageRow, long[].class);
            // The adjustment runs over the whole region buffer, after the pixels are decoded.
            if (this.imageReader.needsPixelAdjustment()) {
                this.imageReader.adjustPixels64(argb64, 0, argb64.length);
            }
            // Recorded before the hand-off so that the next region with this top uses readRaw
            // first.
            this.previousTop = currentTop;
            ((IPartialArgb64PixelLoader) this.pixelLoader).process64(rect, argb64, rect.getLocation(), new Point(rect.getRight(), rect.getBottom()));
        } else {
            final int[] argb32 = TypeHelper.<int[]>cast(imageRow, int[].class);
            // The transform must be valid as well as enabled; otherwise the pixels pass on
            // unconverted.
            if ((this.loadOptions == null || this.loadOptions.getUseIccProfileConversion()) && this.colorTransform != null && this.colorTransform.isValid()) {
                this.colorTransform.transform(argb32, rect);
            }
            if (this.imageReader.needsPixelAdjustment()) {
                this.imageReader.adjustPixels(argb32, 0, argb32.length);
            }
            this.previousTop = currentTop;
            this.pixelLoader.process(rect, argb32, rect.getLocation(), new Point(rect.getRight(), rect.getBottom()));
        }
    }

    @Override
    public long getPixelSize() {
        // Bytes per output pixel: 8 for 64-bit ARGB, 4 for 32-bit ARGB.
        return this.sixteenBit ? 8 : 4;
    }

    @Override
    protected void releaseManagedResources() {
        // Disposed only when it was created; the base class then releases its own resources.
        if (this.colorTransform != null) {
            this.colorTransform.dispose();
        }
        super.releaseManagedResources();
    }

    /**
     * Fills a region buffer by reading planar strip data row by row. readFromStrip counts the
     * pixels written so far, and the loop ends when the buffer is full or the region's bottom row
     * is passed.
     */
    private Object readDecodedPixels(final Rectangle rect) {
        final int stride = (int) rect.getWidth();
        final int startX = (int) rect.getLeft();
        final int rectHeight = (int) rect.getHeight();
        final int endX = (int) rect.getRight();
        final int startY = (int) rect.getTop();
        final int endY = (int) rect.getBottom();
        final int size = stride * rectHeight;
        long bufferSize;
        // The memory check covers the output buffer, plus any extra size the loader asks for
        // through ExtraBufferProvider in the 32-bit case, before anything is allocated.
        if (this.sixteenBit) {
            bufferSize = 8 * (long) size;
        } else {
            bufferSize = 4 * (long) size;
            final ExtraBufferProvider extraBufferProvider = TypeHelper.<ExtraBufferProvider>tryCast((Object) this.pixelLoader, (Class<ExtraBufferProvider>) ExtraBufferProvider.class);
            if (extraBufferProvider != null) {
                bufferSize += extraBufferProvider.getExtraBufferSize(size);
            }
        }
        this.imageReader.checkMemory(bufferSize);
        int readFromStrip = 0;
        Object argb32 = this.sixteenBit ? new long[size] : new int[size];
        int[] state = {0};
        // Only a region that starts on the previous region's top takes pixels from readRaw;
        // state[0] returns how many were written.
        if (this.previousTop == startY) {
            this.rowDecoder.readRaw(argb32, size, state);
            readFromStrip = state[0];
        }
        // True only when every bitsPerSample entry is 16; it makes the interleave step copy 2-byte
        // pairs. An empty array leaves it true.
        boolean is16Bit = true;
        for (final int bits : getRasterOptions().bitsPerSample) {
            if ((bits & 0xFFFF) != 0x10) {
                is16Bit = false;
                break;
            }
        }
        if (readFromStrip < size) {
            // Starting byte inside a plane row, counting pixels already obtained: 24 bits, 3
            // samples, startX 4, none read gives (96 >> 3) / 3 = 4.
            final int y = ((this.bitsPerSample * (startX + readFromStrip)) >> 3) / this.samplesPerPixel;
            // Last byte of the region inside a plane row: endX 10 gives ((240 - 1) >> 3) / 3 = 9,
            // so sampleStride = 9 - 4 + 1 = 6 bytes per row per plane.
            final int srcRightOff = ((this.bitsPerSample * endX - 1) >> 3) / this.samplesPerPixel;
            final int sampleStride = srcRightOff - y + 1;
            // Strip 0 serves a region at the top; otherwise the strip table locates the strip that
            // holds startY.
            int strip = 0;
            if (startY > 0) {
                strip = this.stripTable.findIndex(startY);
            }
            int row = startY;
            while (readFromStrip < size && row < endY) {
                // Steps to the next strip when the row reaches that strip's first row, but only
                // for regions whose right edge matches the construction rectangle's right edge.
                if (row == this.stripTable.getOffset(strip + 1) && this.rectRight == endX) {
                    ++strip;
                }
                // Rows above resumeRow belong to a failed strip. With stride 10, startY 20 and
                // resumeRow 24, pixels up to index 40 are filled, and row becomes 40 / 10 + 20 =
                // 24.
                if (row < this.resumeRow) {
                    final int skipPixels = stride * (this.resumeRow - startY);
                    state[0] = readFromStrip;
                    this.fillBackground(argb32, size, skipPixels, state);
                    readFromStrip = state[0];
                    row = readFromStrip / stride + startY;
                } else {
                    // The decoder's position is reset only for regions starting at the
                    // construction rectangle's left edge.
                    if (startX == this.rectLeft) {
                        this.rowDecoder.setRegion(startX, row);
                    }
                    int availableRows = 1;
                    // When the region spans whole plane rows, it reads to the strip's end in one
                    // go, capped at the region height: with row 20, next strip at row 32 and
                    // height 8, that gives min(12, 8) = 8 rows.
                    if (y == 0 && srcRightOff == this.lastByteIndex) {
                        availableRows = MathUtils.min(this.stripTable.getOffset(strip + 1) - row, rectHeight);
                    }
                    // Pixel count the buffer should hold once these rows are decoded, measured
                    // from the region's top.
                    final long targetCount = (row + availableRows - startY) * (long) stride;
                    // Bytes to read from each plane for these rows.
                    final long segmentLength = availableRows * (long) sampleStride;
                    final ByteKey[] stripEnds = (ByteKey[]) ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.typeOf(ByteKey.class), this.samplesPerPixel));
                    final TiffStreamSegmentReader[] streamSegmentReaders = new TiffStreamSegmentReader[this.samplesPerPixel];
                    // Validated before any plane's offset array is indexed with the strip.
                    this.checkStripIndex(strip);
                    for (int i = 0; i < this.samplesPerPixel; ++i) {
                        // Strip start plus whole rows into the strip plus the start byte: with
                        // start 1000, strip first row 16, row 20, 10 bytes per row and y 4, this
                        // gives 1000 + 40 + 4 = 1044.
                        final long segmentOffset = this.sampleStripOffsets[i][strip] + (row - this.stripTable.getOffset(strip)) * (long) this.bytesPerRow + y;
                        streamSegmentReaders[i] = new TiffStreamSegmentReader(this.streamReader, segmentOffset, segmentLength);
                    }
                    // Each pass reads one segment from every plane. Passes repeat on the same
                    // readers until the decoder reaches targetCount or a segment fails.
                    while (true) {
                        for (int i = 0; i < this.samplesPerPixel; ++i) {
                            stripEnds[i] = streamSegmentReaders[i].readSegment();
                        }
                        // A nonzero flag on any plane's segment marks a failed read.
                        if (!ArrayHelper2.trueForAll(stripEnds, new PredicateDelegate<ByteKey>() {
                            @Override
                            public boolean invoke(final ByteKey i) {
                                return i.flags == 0;
                            }
                        })) {
                            // Without a recovery mode, decoding stops with the label of the first
                            // failing plane.
                            if (this.loadOptions == null || this.loadOptions.getDataRecoveryMode() == 0) {
                                final int num = ArrayHelper2.findIndex(stripEnds, new PredicateDelegate<ByteKey>() {
                                    @Override
                                    public boolean invoke(final ByteKey i) {
                                        return i.flags != 0;
                                    }
                                });
                                throw new TiffImageException(StringHelper.concat(new String[]{"Failed to decode the image strip ",
                                        GroupCodes.toString(strip), ". Details: ", stripEnds[num].label}));
                            }
                            // In recovery mode the rest of this strip is skipped: the region is
                            // filled with the background up to the next strip's first row.
                            this.resumeRow = this.stripTable.getOffset(strip + 1);
                            final int skipPixels2 = stride * (this.resumeRow - startY);
                            state[0] = readFromStrip;
                            this.fillBackground(argb32, size, skipPixels2, state);
                            readFromStrip = state[0];
                        } else {
                            // Interleave the separate sample planes into chunky pixel data
                            final byte[] concatenated = (byte[]) AllocatorFactory.sharedAllocator(0).allocateRawArray(byte.class, segmentLength * this.samplesPerPixel);
                            int index = 0;
                            // 16-bit samples are copied as 2-byte pairs: for planes R, G and B
                            // this gives R0 R1 G0 G1 B0 B1 for each pixel.
                            if (is16Bit) {
                                for (long elementIndex = 0L; elementIndex < segmentLength; elementIndex += 2L) {
                                    int sampleIndex;
                                    for (sampleIndex = 0; sampleIndex < this.samplesPerPixel; ++sampleIndex) {
                                        concatenated[index++] = stripEnds[sampleIndex].data[(int) elementIndex];
                                        concatenated[index++] = stripEnds[sampleIndex].data[(int) (elementIndex + 1L)];
                                    }
                                }
                            } else {
                                // 8-bit samples take one byte from each plane in turn, giving R G
                                // B R G B.
                                for (long elementIndex = 0L; elementIndex < segmentLength; ++elementIndex) {
                                    int sampleIndex;
                                    for (sampleIndex = 0; sampleIndex < this.samplesPerPixel; ++sampleIndex) {
                                        concatenated[index++] = stripEnds[sampleIndex].data[(int) elementIndex];
                                    }
                                }
                            }
                            state[0] = readFromStrip;
                            // The decoder writes pixels from state[0] onward and advances it by
                            // the count it produced.
                            this.rowDecoder.readBytesInto(concatenated, concatenated.length, argb32, size, state);
                            readFromStrip = state[0];
                            // Fewer pixels than expected means the segments are read again for
                            // more data.
                            if (readFromStrip < targetCount) {
                                continue;
                            }
                        }
                        break;
                    }
                    // The row advances by the rows just requested, whether they were decoded or
                    // filled with background.
                    row += availableRows;
                }
            }
        }
        // The result is an int[] or a long[], matching the mode; loadRegion casts it back.
        return argb32;
    }

    /**
     * Same row loop as readDecodedPixels for YCbCr data, except that planes 1 and 2 are read as
     * subsampled chroma blocks and expanded to full resolution before interleaving. It only
     * produces 32-bit output.
     */
    private Object readUpsampledPixels(final Rectangle rect) {
        if (this.sixteenBit) {
            throw new NotImplementedException("Upsampling 16-bit TIFF image data is not supported at the moment.");
        }
        final int stride = (int) rect.getWidth();
        final int startX = (int) rect.getLeft();
        final int rectHeight = (int) rect.getHeight();
        final int endX = (int) rect.getRight();
        final int startY = (int) rect.getTop();
        final int endY = (int) rect.getBottom();
        final int size = stride * rectHeight;
        // Horizontal and vertical chroma subsampling factors, read as unsigned 16-bit values; zero
        // is rejected before they are used as divisors.
        final int subX = (int) (getRasterOptions().ycbcrSubsampling[0] & 0xFFFF);
        final int subY = (int) (getRasterOptions().ycbcrSubsampling[1] & 0xFFFF);
        if (subX == 0 || subY == 0) {
            throw new TiffImageException(StringHelper.format("Invalid YCbCr subsampling {0}x{1}",
                    new Object[]{Integer.valueOf(subX), Integer.valueOf(subY)}));
        }
        // One chroma row spans imageWidth / subX bytes, for example 640 / 2 = 320.
        final int scanlineStride = (int) getRasterOptions().imageWidth / subX;
        // Chroma columns covering the region: startX 5, endX 11 and subX 2 give leftSub 2 and
        // rightSub max(5, 10) / 2 = 5.
        final int leftSub = startX / subX;
        final int rightSub = MathUtils.max(startX, endX - 1) / subX;
        long bufferSize = 4 * (long) size;
        final ExtraBufferProvider extraBufferProvider = TypeHelper.<ExtraBufferProvider>tryCast((Object) this.pixelLoader, (Class<ExtraBufferProvider>) ExtraBufferProvider.class);
        if (extraBufferProvider != null) {
            bufferSize += extraBufferProvider.getExtraBufferSize(size);
        }
        this.imageReader.checkMemory(bufferSize);
        int readFromStrip = 0;
        final int[] argb32 = new int[size];
        final int[] state = {0};
        if (this.previousTop == startY) {
            this.rowDecoder.readRaw(argb32, size, state);
            readFromStrip = state[0];
        }
        if (readFromStrip < size) {
            // Same start byte as the decoded path; division replaces the shift, giving equal
            // results for non-negative values.
            final int y = this.bitsPerSample * (startX + readFromStrip) / 8 / this.samplesPerPixel;
            final int srcRightOff = (this.bitsPerSample * endX - 1) / 8 / this.samplesPerPixel;
            final int sampleStride = srcRightOff - y + 1;
            int strip = 0;
            if (startY > 0) {
                strip = this.stripTable.findIndex(startY);
            }
            int row = startY;
            while (readFromStrip < size && row < endY) {
                if (row == this.stripTable.getOffset(strip + 1) && this.rectRight == endX) {
                    ++strip;
                }
                if (row < this.resumeRow) {
                    final int skipPixels = stride * (this.resumeRow - startY);
                    state[0] = readFromStrip;
                    this.fillBackground(argb32, size, skipPixels, state);
                    readFromStrip = state[0];
                    row = readFromStrip / stride + startY;
                } else {
                    if (startX == this.rectLeft) {
                        this.rowDecoder.setRegion(startX, row);
                    }
                    // Chroma row holding this luma row: row 7 with subY 2 is chroma row 3.
                    final int firstChromaRow = row / subY;
                    int availableRows = 1;
                    boolean modified = false;
                    // Marks the whole-row case, in which chroma is later handled as one flat run.
                    if (y == 0 && srcRightOff == this.lastByteIndex) {
                        availableRows = MathUtils.min(this.stripTable.getOffset(strip + 1) - row, rectHeight);
                        modified = true;
                    }
                    // Chroma block area to fetch: with row 7, 4 rows, subY 2 and columns 2 to 5,
                    // the last chroma row is 10 / 2 = 5, giving 4 blocks, chromaWidth 8, 3 block
                    // rows and chromaHeight 6.
                    final int lastChromaRow = (row + availableRows - 1) / subY;
                    final int numOfBlocks = rightSub - leftSub + 1;
                    final int chromaWidth = numOfBlocks * subX;
                    final int chromaInBlocks = lastChromaRow - firstChromaRow + 1;
                    final int chromaHeight = chromaInBlocks * subY;
                    final long targetCount = (row + availableRows - startY) * (long) stride;
                    final long segmentLength = availableRows * (long) sampleStride;
                    final ByteKey[] stripEnds = (ByteKey[]) ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.typeOf(ByteKey.class), this.samplesPerPixel));
                    final TiffStreamSegmentReader[] streamSegmentReaders = new TiffStreamSegmentReader[this.samplesPerPixel];
                    this.checkStripIndex(strip);
                    for (int i = 0; i < this.samplesPerPixel; ++i) {
                        long segmentOffset;
                        // Samples 1 and 2 are the subsampled chroma planes
                        if (i == 1 || i == 2) {
                            // Offset from the strip's start to the first chroma row and column,
                            // less the strip's own first chroma row: 5000 + 3 * 320 + 2 - 320 * 4
                            // / 2 = 5322.
                            segmentOffset = this.sampleStripOffsets[i][strip] + (firstChromaRow * (long) scanlineStride + leftSub) - scanlineStride * (long) this.stripTable.getOffset(strip) / subY;
                            // Reads chromaWidth * chromaHeight bytes, the full block area, not
                            // segmentLength.
                            streamSegmentReaders[i] = new TiffStreamSegmentReader(this.streamReader, segmentOffset, chromaWidth * (long) chromaHeight);
                        } else {
                            // Non-chroma planes are located exactly as in the decoded path.
                            segmentOffset = this.sampleStripOffsets[i][strip] + (row - this.stripTable.getOffset(strip)) * (long) this.bytesPerRow + y;
                            streamSegmentReaders[i] = new TiffStreamSegmentReader(this.streamReader, segmentOffset, segmentLength);
                        }
                    }
                    while (true) {
                        for (int i = 0; i < this.samplesPerPixel; ++i) {
                            stripEnds[i] = streamSegmentReaders[i].readSegment();
                        }
                        if (!ArrayHelper2.trueForAll(stripEnds, new PredicateDelegate<ByteKey>() {
                            @Override
                            public boolean invoke(final ByteKey i) {
                                return i.flags == 0;
                            }
                        })) {
                            if (this.loadOptions == null || this.loadOptions.getDataRecoveryMode() == 0) {
                                final int num = ArrayHelper2.findIndex(stripEnds, new PredicateDelegate<ByteKey>() {
                                    @Override
                                    public boolean invoke(final ByteKey i) {
                                        return i.flags != 0;
                                    }
                                });
                                throw new TiffImageException(StringHelper.concat(new String[]{"Failed to decode the image strip ",
                                        GroupCodes.toString(strip), ". Details: ", stripEnds[num].label}));
                            }
                            this.resumeRow = this.stripTable.getOffset(strip + 1);
                            final int skipPixels2 = stride * (this.resumeRow - startY);
                            state[0] = readFromStrip;
                            this.fillBackground(argb32, size, skipPixels2, state);
                            readFromStrip = state[0];
                        } else {
                            final byte[][] streamEnds = new byte[this.samplesPerPixel][];
                            for (int i = 0; i < this.samplesPerPixel; ++i) {
                                if (i == 1 || i == 2) {
                                    // Expands the chroma block data to the chromaWidth by
                                    // chromaHeight grid.
                                    final byte[] blockValues = new ChromaUpsampler(this.imageReader.getFrameOptions(), chromaWidth, chromaHeight).upsample(stripEnds[i].data);
                                    // By default, availableRows rows of sampleStride bytes are cut
                                    // out. In the whole-row case this becomes one run of
                                    // segmentLength bytes, and the upsampled array is used as is
                                    // when its length matches exactly.
                                    long srcStride = sampleStride;
                                    int srcHeight = availableRows;
                                    boolean directCopy = false;
                                    if (modified) {
                                        srcStride = segmentLength;
                                        srcHeight = 1;
                                        directCopy = (blockValues.length == segmentLength);
                                    }
                                    final byte[] streamEnd = directCopy ? blockValues : new byte[(int) (srcStride * srcHeight)];
                                    if (!directCopy) {
                                        for (int j = 0; j < srcHeight; ++j) {
                                            // Source index is the row within the block grid times
                                            // chromaWidth plus the column offset: row 7, j 0,
                                            // first chroma row 3 and subY 2 give 1 * 8, plus 5 - 2
                                            // * 2 = 1, for index 9.
                                            System.arraycopy(blockValues, (int) ((row + j - firstChromaRow * (long) subY) * chromaWidth + startX - leftSub * (long) subX), streamEnd, (int) (j * srcStride), (int) srcStride);
                                        }
                                    }
                                    streamEnds[i] = streamEnd;
                                } else {
                                    // Non-chroma planes are already at full resolution and are
                                    // used as read.
                                    streamEnds[i] = stripEnds[i].data;
                                }
                            }
                            final byte[] concatenated = (byte[]) AllocatorFactory.sharedAllocator(0).allocateRawArray(byte.class, segmentLength * this.samplesPerPixel);
                            // Interleaves one byte per plane per element; unlike the decoded path,
                            // there is no 2-byte branch here.
                            for (long elementIndex = 0L; elementIndex < segmentLength; ++elementIndex) {
                                for (long sampleIndex = 0L; sampleIndex < this.samplesPerPixel; ++sampleIndex) {
                                    concatenated[(int) (elementIndex * this.samplesPerPixel + sampleIndex)] = streamEnds[(int) sampleIndex][(int) elementIndex];
                                }
                            }
                            state[0] = readFromStrip;
                            this.rowDecoder.readBytesInto(concatenated, concatenated.length, argb32, size, state);
                            readFromStrip = state[0];
                            if (readFromStrip < targetCount) {
                                continue;
                            }
                        }
                        break;
                    }
                    row += availableRows;
                }
            }
        }
        return argb32;
    }

    /**
     * The range is checked against plane 0, since every plane has the same strip count.
     */
    private void checkStripIndex(final int strip) {
        if (strip < 0 || strip >= this.sampleStripOffsets[0].length) {
            throw new TiffImageException(StringHelper.concat(new String[]{"Invalid strip index ", GroupCodes.toString(strip)}));
        }
    }

    // Fills the pixels from indexes[0] up to the given limit with the background colour and advances indexes[0]
    private void fillBackground(final Object destination, final int destinationLength, final int sourceLength, int[] indexes) {
        // sourceLength is an absolute limit, not a count: with indexes[0] 12, a buffer of 80 and a
        // limit of 40, 28 pixels are filled.
        final int count = MathUtils.min(destinationLength - indexes[0], sourceLength - indexes[0]);
        final int[] int32Destination = TypeHelper.<int[]>tryCast(destination, int[].class);
        if (int32Destination != null) {
            Arrays.fill(int32Destination, indexes[0], indexes[0] + count, this.backgroundArgb);
            final int[] array = indexes;
            array[0] += count;
        } else {
            // A long[] buffer receives the 64-bit form of the background colour.
            final long[] int64Destination = TypeHelper.<long[]>tryCast(destination, long[].class);
            if (int64Destination != null) {
                final long value = ArgbColorUtils.toArgb64(this.backgroundArgb);
                Arrays.fill(int64Destination, indexes[0], indexes[0] + count, value);
                final int[] array2 = indexes;
                array2[0] += count;
            }
        }
    }


}
