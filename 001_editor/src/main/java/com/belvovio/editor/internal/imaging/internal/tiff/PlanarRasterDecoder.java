/*
 * Decodes a region one tile at a time into int ARGB pixels. handleRegion hands the region to a
 * TileGridProcessor and passes this object as its TileArgbDecoder, so decodeTile supplies each
 * tile's pixels. When planarConfig is 1, a tile's samples are read together from one strip;
 * otherwise each sample plane is read from its own strip, and the planes are interleaved here.
 * Both paths reserve memory, seek the shared strip reader, have the image decode bytes from it,
 * and turn those bytes into pixels with a new PixelBuffer. That buffer is stored in the buffer
 * field and replaced for each tile.
 */
package com.belvovio.editor.internal.imaging.internal.tiff;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterizers.RasterizerBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.TileArgbDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.TileGridProcessor;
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
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StyleState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;

public class PlanarRasterDecoder extends RasterizerBase implements TileArgbDecoder {

    private final BaseDecodingImage image;
    private final ImageProcessor processor;
    private final StripReader2 stripReader;
    private final Rectangle2 clipRegion = new Rectangle2();
    private final int[][] tables;
    private final ImageLoadOptions loadOptions;
    private final boolean needsUpsampling;
    private final PredictorDecoder chunkDecoder;
    private final ImageConverter converter;
    private PixelBuffer buffer;

    /**
     * Creates a new PlanarRasterDecoder instance.
     *
     * @param image      The image.
     * @param dataReader The reader.
     * @param processor  The image processor.
     * @param region     The region.
     * @param memory     The memory manager.
     */
    public PlanarRasterDecoder(
            BaseDecodingImage image, DataReader dataReader, ImageProcessor processor, Rectangle2 region,
            MemoryManager memory) {
        super(image.getInfo(), memory);
        region.CloneTo(this.clipRegion);
        this.processor = processor;
        this.image = image;
        int rowsPerStrip = image.getRowsPerStrip();
        this.stripReader = new StripReader2(
                dataReader,
                image.getInfo(),
                image.getHeight(),
                image.getStripOffsets(),
                image.getStripByteCounts(),
                rowsPerStrip);
        // The lookup tables are built once from the colour-space parameters and reused for every
        // tile's PixelBuffer.
        this.tables = this.image.createLookupTable(getColorSpaceParams());
        this.loadOptions = image.getLoadOptions();
        // Upsampling applies only when photometric is 6 and compression is neither 7 nor 6; it
        // decides whether raw bytes pass through a Predictor before they become pixels.
        this.needsUpsampling = getColorSpaceParams().photometric == 6
                && this.image.getCompression() != 7
                && this.image.getCompression() != 6;
        if (this.needsUpsampling) {
            // The chunk decoder is sized to one tile and exists only when upsampling; each use of
            // it below is guarded by needsUpsampling.
            this.chunkDecoder = Predictor.create(
                    this.image.getInfo(),
                    this.image.getTileWidth(),
                    this.image.getTileHeight(),
                    this.getMemoryManager());
        } else {
            this.chunkDecoder = null;
        }

        // The converter is null only when load options exist and turn off ICC profile conversion;
        // with no options at all, a converter is still created.
        if (this.loadOptions != null && !this.loadOptions.getUseIccProfileConversion()) {
            this.converter = null;
        } else {
            this.converter = createPixelConverter(this.getColorSpaceParams(), region.Clone(), this.loadOptions);
        }
    }

    /**
     * @param region The region
     */
    @Override
    public void handleRegion(Rectangle2 region) {
        new TileGridProcessor(
                this.image.getWidth(),
                this.image.getTileWidth(),
                this.image.getTileHeight(),
                this.processor).processTiles(region.Clone(), this);
    }

    /**
     * @return BytesPerPixel.
     */
    @Override
    public long getBytesPerPixel() {
        // Four bytes per pixel match the int ARGB arrays that decodeTile returns and the
        // pixelCount * 4 reservation made before each tile.
        return 4;
    }

    /**
     * @param strip  The tile index.
     * @param x      Not used.
     * @param y      Not used.
     * @param region The region.
     * @return The decoded pixel data.
     */
    @Override
    public final int[] decodeTile(int strip, int x, int y, Rectangle2 region) {
        return this.getColorSpaceParams().planarConfig == 1
                ? this.decodePlanarSamples(strip, region)
                : this.decodeChunkySamples(strip, region);
    }

    /**
     * Disposes domain specific resources.
     */
    @Override
    protected void releaseManagedResources() {
        // The converter is null when ICC conversion was turned off, so it is disposed only if it
        // exists, before the base class releases its resources.
        if (this.converter != null) {
            this.converter.dispose();
        }

        super.releaseManagedResources();
    }

    private int[] decodePlanarSamples(int strip, Rectangle2 region) {
        int pixelCount = region.getWidth() * region.getHeight();
        // The count is widened to long before multiplying so the byte total cannot overflow int;
        // for example, a 100 by 50 region gives 5000 pixels and 20000 bytes.
        long requiredBytes = (long) pixelCount * 4L;
        // A processor that also implements LongFunction adds its own memory need, computed from
        // the base amount, to the reservation.
        LongFunction extraMemory = TypeHelper.as(this.processor, LongFunction.class);
        if (extraMemory != null) {
            requiredBytes += extraMemory.apply(requiredBytes);
        }

        this.image.reserveMemory(requiredBytes);
        int[] pixels = new int[pixelCount];
        int position = 0;
        // The tile buffer holds all samples of a tile; for example, 256 × 256 × 3 gives 196608
        // bytes, and any overflow or value above Integer.MAX_VALUE throws.
        int byteCount = checkedSize(this.image.getTileHeight(), this.image.getTileWidth(), this.image.getSamplesPerPixel());
        byte[] tileBytes = (byte[]) AllocatorFactory.getAllocator(0).allocateSingleArray(byte.class, byteCount);
        // The reader must be positioned on this tile's strip before initialize, because the image
        // then decodes from the reader's current strip.
        this.stripReader.seekToStrip(strip);
        this.image.initialize(this.stripReader);
        // With upsampling, only chunkDecoder.getSize() bytes are decoded into tileBytes, and the
        // chunk decoder then expands them; otherwise the whole tile buffer is filled.
        int readCount = this.needsUpsampling ? (int) this.chunkDecoder.getSize() : tileBytes.length;
        StyleState result = this.image.decodeBytes(tileBytes, readCount).copy();
        // A disabled result means decoding failed, and its name becomes the exception message.
        if (!result.getEnabled()) {
            throw new CodedException(result.getName());
        } else {
            ByteRasterBuffer samples = this.needsUpsampling
                    ? this.chunkDecoder.decode(tileBytes)
                    : new ByteArrayBuffer(tileBytes);
            this.buffer = this.image.createPixelBuffer(this.getColorSpaceParams(), this.tables, region.Clone(), false);
            this.buffer.setPadding(0);
            // The one-element array carries the write position into copyRows, which can advance it
            // in place.
            int[] positionRef = new int[] {position};
            this.buffer.copyRows(samples, (int) samples.getLength(), pixels, pixels.length, positionRef);
            // ICC conversion runs before the image's post-processing, and only when a converter
            // exists and reports itself valid.
            if (
                    this.converter != null
                            && this.converter.isValid()) {
                this.converter.convert(pixels, region.Clone());
            }

            if (
                    this.image.needsPostProcessing()) {
                this.image.postProcess(pixels, 0, pixels.length);
            }

            return pixels;
        }
    }

    private int[] decodeChunkySamples(int strip, Rectangle2 region) {
        int pixelCount = region.getWidth() * region.getHeight();
        long requiredBytes = (long) pixelCount * 4L;
        LongFunction extraMemory = TypeHelper.as(this.processor, LongFunction.class);
        if (extraMemory != null) {
            requiredBytes += extraMemory.apply(requiredBytes);
        }

        this.image.reserveMemory(requiredBytes);
        int[] pixels = new int[pixelCount];
        int position = 0;
        // Each sample plane holds one byte per pixel, so a plane needs tileHeight × tileWidth
        // bytes.
        int tileSize = checkedSize(this.image.getTileHeight(), this.image.getTileWidth(), 1);
        // The mask keeps only the low 16 bits of the sample count.
        int planeCount = this.getColorSpaceParams().samplesPerPixel & 0xffff;
        byte[][] planes = new byte[planeCount][];
        Predictor upsampler = null;
        if (this.needsUpsampling) {
            upsampler = new Predictor(this.image.getInfo(), this.image.getTileWidth(), this.image.getTileHeight());
        }

        // Strip offsets are grouped plane by plane; for example, 12 offsets and 3 planes give 4
        // strips per plane, so plane 2 of tile 1 is read from strip 2 × 4 + 1 = 9.
        int stripsPerPlane = this.image.getStripOffsets().length / planeCount;

        // each sample plane is stored in its own strip
        for (int plane = 0; plane < planeCount; ++plane) {
            this.stripReader.seekToStrip(plane * stripsPerPlane + strip);
            this.image.initialize(this.stripReader);
            int planeSize = tileSize;
            // When upsampling, planes 1 and 2 are decoded at the predictor's plane size, while
            // plane 0 and any plane after 2 use the full tile size.
            if ((plane == 1 || plane == 2) && this.needsUpsampling) {
                planeSize = upsampler.getPlaneSize();
            }

            byte[] planeBytes = (byte[]) AllocatorFactory.getAllocator(0).allocateSingleArray(byte.class, planeSize);
            StyleState result = this.image.decodeBytes(planeBytes, planeSize).copy();
            if (!result.getEnabled()) {
                throw new CodedException(result.getName());
            }

            // Planes 1 and 2 are replaced by the upsampler's output; the interleave loop below
            // reads tileSize bytes from every plane, so each stored plane must be at least that
            // long.
            if (plane == 1 || plane == 2) {
                planeBytes = this.needsUpsampling ? upsampler.decodeBytes(planeBytes) : planeBytes;
            }

            planes[plane] = planeBytes;
        }

        byte[] interleaved = (byte[]) AllocatorFactory.getAllocator(0).allocateSingleArray(byte.class, (long) checkedSize(tileSize, planeCount, 1));

        // Sample s of pixel p goes to p × planeCount + s; with 3 planes, sample 1 of pixel 2 lands
        // at index 7.
        for (long pixel = 0L; pixel < (long) tileSize; ++pixel) {
            for (long sample = 0L; sample < (long) planeCount; ++sample) {
                interleaved[(int) (pixel * planeCount + sample)] = planes[(int) sample][(int) pixel];
            }
        }

        this.buffer = this.image.createPixelBuffer(this.getColorSpaceParams(), this.tables, region, false);
        this.buffer.setPadding(0);
        int[] positionRef = new int[] {position};
        this.buffer.copyBytes(interleaved, interleaved.length, pixels, pixels.length, positionRef);
        return pixels;
    }

    /**
     * Multiplies the three factors with overflow checks; an overflow becomes -1, so any negative
     * result, overflow or product above Integer.MAX_VALUE throws, while zero passes through.
     */
    private static int checkedSize(long a, long b, long c) {
        long size;
        try {
            size = Math.multiplyExact(Math.multiplyExact(a, b), c);
        } catch (ArithmeticException e) {
            size = -1L;
        }

        if (size < 0L || size > Integer.MAX_VALUE) {
            throw new CodedException("The tile dimensions are invalid.");
        }

        return (int) size;
    }
}
