/*
 * Decodes TIFF tiles into 32-bit ARGB pixel arrays for a requested region. loadRegion passes the
 * region, with this object as tile source, to a TiledArgb32Loader; readPixels is the tile-source
 * entry point and picks the chunky or separate-plane reader from the planar configuration. Each
 * reader pulls the tile bytes through the shared stream reader and may run YCbCr chroma decoding
 * on them. It then hands the bytes to a pixel reader that the directory builds with the lookup
 * table made once in the constructor.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffdecode;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.ycbcr.ChromaUpsampler;
import com.belvovio.editor.internal.c.a.i.internal.ycbcr.TileDecoder;
import com.belvovio.editor.internal.c.a.i.internal.tiles.ArgbTileSource;
import com.belvovio.editor.internal.c.a.i.internal.tiling.TiledArgb32Loader;
import com.belvovio.editor.internal.c.a.i.internal.ht.PixelReader;
import com.belvovio.editor.internal.c.a.i.internal.buffering.ExtraBufferProvider;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.tiff.converters.TiffRasterConverter;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.loaders2.PartialPixelLoaderBase;
import com.belvovio.editor.internal.tiff.decode.TiffImageReader;

public class TiffArgb32PixelLoader extends PartialPixelLoaderBase implements ArgbTileSource {
    /**
     * Decoder for chunky tiles on the YCbCr path; it is null otherwise and is only used while
     * planar is true.
     */
    private final TileDecoder predictor;
    private final TiffImageReader directory;
    private final int samplesPerPixel;
    /**
     * True when photometric is 6 (YCbCr in TIFF) and compression is neither 6 nor 7, the two JPEG
     * compression codes; it selects YCbCr decoding, while the plane layout is chosen from
     * planarConfiguration in readPixels.
     */
    private final boolean planar;
    private final TiffStreamReader reader;
    /**
     * Lookup table built once from the options and handed to every pixel reader this loader
     * creates.
     */
    private final int[][] predictorTable;
    private final IPartialArgb32PixelLoader pixelLoader;

    public TiffArgb32PixelLoader(TiffImageReader directoryReader, TiffStreamReader reader, IPartialArgb32PixelLoader loader, MemoryManager memoryManager) {
        super(((TiffImageReader) directoryReader).getOptions(), memoryManager);
        this.pixelLoader = loader;
        this.reader = reader;
        this.directory = directoryReader;
        predictorTable = TiffRasterConverter.buildLookupTable(getOptions());
        // Masking with 0xffff reads the stored sample count as an unsigned 16-bit value.
        samplesPerPixel = getOptions().samplesPerPixel & 0xffff;

        planar = (getOptions().photometric == 6) && ((directoryReader.getCompression() != 7)) && ((directoryReader.getCompression() != 6));
        if (planar) {
            // The decoder is sized to one tile, so the single instance serves every tile that
            // readContiguousPixels reads.
            this.predictor = ChromaUpsampler.createDecoder(((TiffImageReader) directoryReader).getOptions(), directoryReader.getTileWidth(), directoryReader.getTileHeight(), getMemoryManager());
        } else {
            this.predictor = null;
        }
    }

    @Override
    public void loadRegion(Rectangle rec) {
        // A new helper is built on each call from the directory's image width and tile size, with
        // this object supplying the tile data.
        final TiledArgb32Loader helper = new TiledArgb32Loader(directory.getImageWidth(), directory.getTileWidth(), directory.getTileHeight(), pixelLoader);
        helper.loadRegion(rec.Clone(), this);
    }

    @Override
    public long getPixelSize() {
        // One int per pixel, so four bytes.
        return 4L;
    }

    @Override
    public final int[] readPixels(int planeIndex, int columnBlockIndex, int rowBlockIndex, Rectangle region) {
        // Planar configuration 1 means all samples of a pixel are stored together in one tile; any
        // other value is read as one tile per sample plane.
        if ((getOptions().planarConfiguration == 1)) {
            return readContiguousPixels(planeIndex, columnBlockIndex, rowBlockIndex, region);
        } else {
            return readPlanarPixels(planeIndex, columnBlockIndex, rowBlockIndex, region);
        }
    }

    /// <param name="tileIndex">tile index</param>
    /// <param name="region">region to read</param>
    private int[] readContiguousPixels(int tileIndex, int regionLeft, int regionTop, Rectangle region) {
        // The index picks the tile's entries in the byte-count and offset tables; the count is
        // checked by allocateTileBuffer before any buffer is made.
        final long count = (long) directory.getByteCounts()[tileIndex];
        final long offset = directory.getOffsets()[tileIndex];

        final byte[] buffer = allocateTileBuffer(count);
        reader.readBytes(buffer, 0, offset, count);
        ByteSource source;

        // Chunky YCbCr tiles are decoded first; all other tiles are wrapped unchanged.
        if (planar) {
            source = predictor.decode(buffer);
        } else {
            source = new ByteArrayBuffer(buffer);
        }

        final int sampleCount = region.getWidth() * region.getHeight();
        directory.reserveMemory(sampleCount);
        final int[] data = new int[sampleCount];
        // Single-element array used as an in/out read position, starting at sample 0.
        int[] offsetHolder = new int[]{0};
        final PixelReader structuredPixelReader = directory.createPixelReader(getOptions(), predictorTable, region, false);
        structuredPixelReader.readSamples(source, source.length(), data, sampleCount, offsetHolder);

        return data;
    }

    /// <param name="tileIndex">tile index</param>
    private int[] readPlanarPixels(int tileIndex, int regionLeft, int regionTop, Rectangle region) {
        final byte[][] planes = new byte[samplesPerPixel][];
        ChromaUpsampler upsampler = null;
        if (planar) {
            upsampler = new ChromaUpsampler(directory.getOptions(), directory.getTileWidth(), directory.getTileHeight());
        }
        // The offset and byte-count tables list every tile of plane 0, then every tile of plane 1,
        // and so on, so this is the tile count per plane; e.g. 12 offsets with 3 samples give 4,
        // and plane 2 of tile 1 is entry 4*2+1 = 9.
        final int offset = (int) directory.getOffsets().length / samplesPerPixel;

        for (int i = 0; i < samplesPerPixel; i++) {
            final long count = (long) directory.getByteCounts()[offset * i + tileIndex];
            final long tileOffset = directory.getOffsets()[offset * i + tileIndex];

            byte[] buffer = allocateTileBuffer(count);
            reader.readBytes(buffer, 0, tileOffset, count);

            // Planes 1 and 2 hold the chroma samples, which are upsampled to full tile size on the
            // YCbCr path; other planes are kept as read.
            if (i == 1 || i == 2) {
                planes[i] = planar ? upsampler.upsample(buffer) : buffer;
                continue;
            }

            planes[i] = buffer;
        }

        // Every plane must hold at least one byte per tile pixel or the interleave below would
        // index past its end, so a missing or short plane raises TiffImageException.
        final long length = (long) directory.getTileWidth() * directory.getTileHeight();
        for (byte[] plane : planes) {
            if (plane == null || plane.length < length) {
                throw new TiffImageException("Tile plane data is shorter than the tile size.");
            }
        }
        final byte[] buffer = (byte[]) AllocatorFactory.sharedAllocator(0).allocateArray(byte.class, length * samplesPerPixel);
        // Interleaves one byte per sample: pixel i, sample j goes to i*samplesPerPixel+j; e.g.
        // with 3 samples, pixel 5 sample 2 lands at 17.
        for (long i = 0; i < length; i++) {
            for (long j = 0; j < samplesPerPixel; j++) {
                buffer[(int) (i * samplesPerPixel + j)] = planes[(int) j][(int) i];
            }
        }

        final int sampleCount = region.getWidth() * region.getHeight();
        // Four bytes per output pixel, computed in long so a large region cannot overflow int.
        long allocated = sampleCount * 4L;
        // reserve memory for the pixels and for any extra buffer the pixel loader needs
        final ExtraBufferProvider provider = TypeHelper.tryCast(pixelLoader, ExtraBufferProvider.class);
        // Only a pixel loader that implements ExtraBufferProvider adds to the reservation; tryCast
        // yields null for others.
        if (provider != null) {
            allocated += provider.getExtraBufferSize(sampleCount);
        }

        directory.reserveMemory(allocated);
        final int[] data = new int[sampleCount];

        int[] offsetHolder = new int[]{0};
        final PixelReader structuredPixelReader = directory.createPixelReader(getOptions(), predictorTable, region, false);
        structuredPixelReader.readBytesInto(buffer, buffer.length, data, sampleCount, offsetHolder);

        return data;
    }

    private static byte[] allocateTileBuffer(long count) {
        // Java arrays are int-indexed, so counts above Integer.MAX_VALUE are rejected, as are
        // negative ones, before the narrowing cast could wrap them.
        if (count < 0 || count > Integer.MAX_VALUE) {
            throw new TiffImageException("Invalid tile byte count: " + count);
        }
        return new byte[(int) count];
    }
}
