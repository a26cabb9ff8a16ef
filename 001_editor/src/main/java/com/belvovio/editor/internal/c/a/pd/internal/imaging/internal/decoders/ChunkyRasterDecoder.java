/*
 * Turns a rectangle of a planar strip image into ARGB pixels and passes them to the
 * ImageProcessor; the pixels are an int array on the 8-bit path or a long array on the 16-bit
 * path. The constructor checks the sample count and gives each plane its own StripReader2.
 * handleRegion then walks the region pixel by pixel, refilling a per-strip PixelBuffer with
 * interleaved plane bytes when it runs dry. The strip fields are not reset at the start of
 * handleRegion, so state from one call carries into the next. releaseManagedResources disposes the
 * converter and returns this decoder's memory to the manager.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterizers.RasterizerBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.StripReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.BaseDecodingImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predictors.Predictor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.callbacks.LongFunction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryAllocator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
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

/**
 * Decodes a region of a strip image whose samples are stored as separate planes (planar
 * configuration 2), each plane with its own strips. The strips of every plane are read, their
 * samples interleaved into one buffer, and that buffer goes to the pixel buffer that writes ARGB
 * pixels. In recovery mode the rows of a corrupt strip are filled with the background colour.
 */
public class ChunkyRasterDecoder extends RasterizerBase {

    private final BaseDecodingImage image;
    private final ImageProcessor processor;
    private final StripReader2[] stripReaders;
    private final int rowsPerStrip;
    private final Rectangle2 clipRegion = new Rectangle2();
    /**
     * Bytes in one image row over all planes; a single plane's share is this divided by the plane
     * count.
     */
    private final int rowBytes;
    private final int[][] tables;
    private final ImageLoadOptions loadOptions;
    private final ImageConverter converter;
    private final boolean is16Bit;
    /**
     * First row after a corrupt strip skipped in recovery mode; rows above it get the background
     * colour. Starts at 0, so nothing is skipped until a strip fails.
     */
    private int nextStripRow;
    /**
     * Set after background filling or a failed strip so the next step sets up a fresh strip
     * buffer.
     */
    private boolean needsReload;
    /**
     * Bytes one plane supplies for the current strip; the strip is exhausted when the buffer's
     * getHeight reaches this times the plane count.
     */
    private int planeStripBytes;
    private PixelBuffer buffer;
    /**
     * Null unless YCbCr upsampling is needed; then rebuilt for each new strip.
     */
    private Predictor chromaUpsampler;

    public ChunkyRasterDecoder(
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
        // Row size of all planes together, rounded up to whole bytes.
        this.rowBytes = (image.getWidth() * getColorSpaceParams().bitsPerSample + 7) / 8;
        // samplesPerPixel is read as unsigned 16-bit; a zero count would make the divisions below
        // fail, so it is rejected first.
        int planes = getColorSpaceParams().samplesPerPixel & 0xffff;
        if (planes == 0) {
            throw new CodedException(StringUtils.concat(new String[] {"Invalid samples count ", IntUtils.formatInt(planes)}));
        }

        // The offsets and byte counts list the strips plane after plane.
        long[] offsets = image.getStripOffsets();
        long[] counts = image.getStripByteCounts();
        // Each table must split evenly by plane: with 3 planes, 12 offsets give 4 strips per
        // plane, while 10 offsets are rejected.
        if (offsets.length % planes != 0) {
            throw new CodedException(StringUtils.concat(new String[] {"Invalid strip offsets value ",
                    IntUtils.formatInt(offsets.length), " for samples count ", IntUtils.formatInt(planes)}));
        }

        if (counts.length % planes != 0) {
            throw new CodedException(StringUtils.concat(new String[] {"Invalid strip bytes count ",
                    IntUtils.formatInt(counts.length), " for samples count ", IntUtils.formatInt(planes)}));
        }

        int stripsPerPlane = offsets.length / planes;
        this.stripReaders = new StripReader2[planes];
        for (int plane = 0; plane < planes; plane++) {
            long[] planeOffsets = new long[stripsPerPlane];
            long[] planeCounts = new long[stripsPerPlane];
            // Plane p copies the slice starting at p * stripsPerPlane; with 4 strips per plane,
            // plane 1 gets entries 4 to 7.
            System.arraycopy(offsets, plane * stripsPerPlane, planeOffsets, 0, stripsPerPlane);
            System.arraycopy(counts, plane * stripsPerPlane, planeCounts, 0, stripsPerPlane);
            // Every plane has the full height and the same rows per strip, so a row falls in the
            // same strip index of each plane.
            this.stripReaders[plane] = new StripReader2(dataReader, image.getInfo(), image.getHeight(),
                    planeOffsets, planeCounts, this.rowsPerStrip);
        }

        this.tables = image.createLookupTable(getColorSpaceParams());
        this.loadOptions = image.getLoadOptions();
        this.is16Bit = RasterizerBase.hasSixteenBitPalette(this.processor, this.image);
        // The converter is skipped only when options exist and turn ICC conversion off; with no
        // options one is built.
        if (this.loadOptions != null && !this.loadOptions.getUseIccProfileConversion()) {
            this.converter = null;
        } else {
            this.converter = createPixelConverter(getColorSpaceParams(), region, this.loadOptions);
        }
    }

    @Override
    public void handleRegion(Rectangle2 region) {
        boolean is16Bit = this.is16Bit;
        // YCbCr data not compressed as JPEG keeps its chroma planes (1 and 2) subsampled.
        boolean needsUpsampling = getColorSpaceParams().photometric == 6
                && this.image.getCompression() != 7
                && this.image.getCompression() != 6;
        // There is no 16-bit upsampling path, so this combination fails before any memory is
        // reserved.
        if (is16Bit && needsUpsampling) {
            throw new NotSupportedException("Upsampling 16-bit TIFF image data is not supported at the moment.");
        }

        int pixelCount = region.getWidth() * region.getHeight();
        // 4 bytes per pixel for int ARGB, 8 for long; a 100 by 50 region needs 20000 bytes, or
        // 40000 on the 16-bit path. The long cast keeps large regions from overflowing int.
        long requiredBytes = (long) pixelCount * (is16Bit ? 8L : 4L);
        if (!is16Bit) {
            // A processor that is also a LongFunction adds its own extra need, computed from the
            // base figure; only the 8-bit path asks.
            LongFunction extraMemory = TypeHelper.as(this.processor, LongFunction.class);
            if (extraMemory != null) {
                requiredBytes += extraMemory.apply(requiredBytes);
            }
        }

        this.image.reserveMemory(requiredBytes);
        Object pixels = is16Bit ? (Object) new long[pixelCount] : (Object) new int[pixelCount];

        int planes = this.stripReaders.length;
        // One full strip over all planes, split evenly into plane buffers: rowBytes 300, 16 rows
        // per strip and 3 planes give 4800 composite bytes and 1600 per plane.
        long capacity = (long) this.rowBytes * this.rowsPerStrip;
        MemoryAllocator allocator = AllocatorFactory.getAllocator(0);
        byte[] composite = (byte[]) allocator.allocateSingleArray(byte.class, capacity);
        byte[][] planeBuffers = new byte[planes][];
        for (int plane = 0; plane < planes; plane++) {
            planeBuffers[plane] = (byte[]) allocator.allocateSingleArray(byte.class, capacity / planes);
        }

        // Background colour from the load options, else black; background64 is the same colour
        // widened for the long pixel array.
        int backgroundArgb = this.loadOptions != null
                ? this.loadOptions.getDataBackgroundColor().toArgb()
                : Color2.getBlack().toArgb();
        long background64 = ArgbColors.expandToLong(backgroundArgb);
        // True only if every per-sample bit count, read unsigned, is 16; this picks the
        // paired-byte interleave below.
        boolean all16BitSamples = true;
        for (int bits : getColorSpaceParams().bitsPerSampleArray) {
            if ((bits & 0xffff) != 16) {
                all16BitSamples = false;
                break;
            }
        }

        // Plane of the first short read in the latest step; it locates where skipped rows end and
        // is named in the error.
        int failedPlane = 0;
        // One-element holder through which the buffer's copy methods advance position and hand the
        // new value back.
        int[] positionRef = new int[] {0};
        int position = 0;
        while (position < pixelCount) {
            // Image row of the current pixel: with region width 100 and top 20, position 250 is
            // row 22.
            int row = position / region.getWidth() + region.getTop();
            if (row < this.nextStripRow) {
                // Rows of a corrupt strip skipped in recovery mode: pixels the buffer still holds
                // go first, the rest up to the next strip get the background colour.
                if (this.buffer != null) {
                    positionRef[0] = position;
                    this.buffer.copyObjects(pixels, pixelCount, positionRef);
                    position = positionRef[0];
                    if (position == pixelCount) {
                        continue;
                    }
                }

                // Fill reaches the first row of the failed plane's next strip, capped by the
                // pixels left: next strip at row 32, top 20, width 100, position 1000 gives 1200
                // minus 1000, so 200 pixels.
                int count = ExtendedMath.min(
                        (this.stripReaders[failedPlane].nextStrip(row) - region.getTop()) * region.getWidth() - position,
                        pixelCount - position);
                if (is16Bit) {
                    long[] longPixels = TypeHelper.castTo(pixels, long[].class);
                    for (int i = 0; i < count; i++) {
                        longPixels[position++] = background64;
                    }
                } else {
                    int[] intPixels = TypeHelper.castTo(pixels, int[].class);
                    for (int i = 0; i < count; i++) {
                        intPixels[position++] = backgroundArgb;
                    }
                }

                // The strip after the skipped rows must be selected afresh instead of continuing
                // the old buffer.
                this.needsReload = true;
                continue;
            }

            // A new strip starts after a skipped strip, or once the buffer took all bytes of the
            // current strip of every plane.
            boolean reload = false;
            if (this.buffer == null || this.needsReload || this.buffer.getHeight() == this.planeStripBytes * planes) {
                reload = true;
                // The strip is located through plane 0's reader, and the returned row sets the
                // buffer padding. The last strip can be short: height 100 with 16 rows per strip
                // starts it at row 96 with 4 rows.
                int stripRow = this.stripReaders[0].selectStrip(row);
                int stripRows = ExtendedMath.min(this.image.getHeight() - stripRow, this.rowsPerStrip);
                this.buffer = this.image.createPixelBuffer(getColorSpaceParams(), this.tables, this.clipRegion, is16Bit);
                // Each plane's share of this strip: 16 rows of 300 bytes over 3 planes is 1600
                // bytes.
                this.planeStripBytes = stripRows * this.rowBytes / planes;
                this.buffer.setPadding(stripRow);
                if (needsUpsampling) {
                    // Built per strip: the last strip may have fewer rows.
                    this.chromaUpsampler = new Predictor(this.image.getInfo(), this.image.getWidth(), stripRows);
                }

                this.needsReload = false;
            }

            // Bytes already in the buffer are turned into pixels before any more are decoded; if
            // that completes the region, no plane is read.
            positionRef[0] = position;
            this.buffer.copyObjects(pixels, pixelCount, positionRef);
            position = positionRef[0];
            if (position >= pixelCount) {
                continue;
            }

            // getHeight counts bytes from all planes, so dividing by the plane count gives what
            // each plane has already supplied.
            int consumed = this.buffer.getHeight() / planes;
            // The rest of the current strip of one plane, at most one plane buffer.
            int requested = ExtendedMath.min(consumed + planeBuffers[0].length, this.planeStripBytes) - consumed;
            // Worked case for requested: planeStripBytes 1600 and plane buffers of 1600 give 1600
            // at consumed 0, and 600 at consumed 1000.
            int[] expected = new int[planes];
            int[] decoded = new int[planes];
            StyleState[] states = new StyleState[planes];
            for (int plane = 0; plane < planes; plane++) {
                // Only a newly set up strip repositions every plane's reader; otherwise each
                // reader continues where its last read stopped.
                if (reload) {
                    this.stripReaders[plane].selectStrip(row);
                }

                // The image is reinitialised with this plane's reader before each read, so its one
                // decoding state serves the planes in turn.
                this.image.initialize(this.stripReaders[plane]);
                // Subsampled chroma planes ask for the upsampler's plane size instead of the
                // per-plane request.
                expected[plane] = needsUpsampling && (plane == 1 || plane == 2)
                        ? this.chromaUpsampler.getPlaneSize()
                        : requested;
                // A copy of each returned state is kept so its level, compared below with the
                // bytes asked for, and its name stay readable after later planes decode.
                states[plane] = this.image.decodeBytes(planeBuffers[plane], expected[plane]).copy();
                decoded[plane] = states[plane].getLevel();
            }

            // The first plane that delivered fewer bytes than asked marks a corrupt strip; only
            // the bytes every plane holds are interleaved.
            boolean complete = true;
            int valid = requested;
            for (int plane = 0; plane < planes; plane++) {
                if (decoded[plane] != expected[plane]) {
                    if (complete) {
                        failedPlane = plane;
                    }

                    complete = false;
                    // A short chroma plane still marks the strip corrupt but does not shrink
                    // valid, because its count is in subsampled bytes.
                    if (!(needsUpsampling && (plane == 1 || plane == 2))) {
                        valid = Math.min(valid, decoded[plane]);
                    }
                }
            }

            byte[][] sources = planeBuffers;
            // Chroma planes are replaced by the upsampler's output before interleaving; the other
            // planes are used as read.
            if (needsUpsampling) {
                sources = new byte[planes][];
                for (int plane = 0; plane < planes; plane++) {
                    sources[plane] = plane == 1 || plane == 2
                            ? this.chromaUpsampler.decodeBytes(planeBuffers[plane])
                            : planeBuffers[plane];
                }
            }

            int index = 0;
            if (all16BitSamples && !needsUpsampling) {
                // The two bytes of a 16-bit sample stay together: R0 R1 G0 G1 B0 B1.
                for (int i = 0; i + 1 < valid; i += 2) {
                    for (int plane = 0; plane < planes; plane++) {
                        composite[index++] = sources[plane][i];
                        composite[index++] = sources[plane][i + 1];
                    }
                }
            } else {
                // One byte per plane per step: with 3 planes the bytes become R0 G0 B0 R1 G1 B1.
                for (int i = 0; i < valid; i++) {
                    for (int plane = 0; plane < planes; plane++) {
                        composite[index++] = sources[plane][i];
                    }
                }
            }

            positionRef[0] = position;
            // Hands the interleaved bytes to the buffer, which writes pixels into the array and
            // moves position on through positionRef.
            this.buffer.copyBytes(composite, planes * requested, pixels, pixelCount, positionRef);
            position = positionRef[0];
            if (!complete) {
                // Without options, or with recovery mode 0, a short read ends decoding with an
                // error naming the strip, the plane and the decoder state.
                if (this.loadOptions == null || this.loadOptions.getDataRecoveryMode() == 0) {
                    throw new CodedException(StringUtils.concat(new String[] {
                            "The strip ",
                            IntUtils.formatInt(this.stripReaders[failedPlane].getCurrentStrip()),
                            " in ",
                            IntUtils.formatInt(failedPlane),
                            " colour plane has corrupt data and cannot be decoded. Error: ",
                            states[failedPlane].getName()}));
                }

                // Otherwise the rows up to the failed plane's next strip are filled with
                // background by the branch at the loop's start.
                this.nextStripRow = this.stripReaders[failedPlane].nextStrip(row);
                this.needsReload = true;
            }
        }

        // The 16-bit path gets post-processing but no ICC conversion, and casts the processor to
        // IndexedImage to hand over long pixels.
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
            // Conversion runs unless options turn it off and needs a valid converter;
            // post-processing then works on the converted pixels.
            if ((this.loadOptions == null || this.loadOptions.getUseIccProfileConversion())
                    && this.converter != null && this.converter.isValid()) {
                this.converter.convert(intPixels, region.Clone());
            }

            if (this.image.needsPostProcessing()) {
                this.image.postProcess(intPixels, 0, intPixels.length);
            }

            // Passes the region's top-left location and its right and bottom edges as the end
            // point.
            this.processor.process(
                    region,
                    intPixels,
                    region.getLocation(),
                    new Point2(region.getRight(), region.getBottom()));
        }
    }

    @Override
    public long getBytesPerPixel() {
        // Matches the per-pixel figure used for the memory estimate in handleRegion.
        return this.is16Bit ? 8 : 4;
    }

    @Override
    protected void releaseManagedResources() {
        // Null when ICC conversion was turned off at construction.
        if (this.converter != null) {
            this.converter.dispose();
        }

        // This decoder's memory is released through the manager before the base class cleans up.
        this.getMemoryManager().releaseProcessorMemory(this);
        super.releaseManagedResources();
    }
}
