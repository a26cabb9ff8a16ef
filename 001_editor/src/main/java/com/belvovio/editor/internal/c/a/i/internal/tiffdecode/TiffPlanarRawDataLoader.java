/*
 * Supplies raw sample bytes of TIFF tiles for a requested area instead of ARGB pixels. loadRegion
 * passes the area, with this object as tile source, to a TiledRawLoader set up with the target
 * settings when present and the source settings otherwise. readRawRegion reads one tile in the
 * chunky or separate-plane layout and runs it through a StripPixelProcessor made by the directory.
 * It then copies the region out with RegionCopier and passes the bytes through convertPixels. The
 * row-based base-class entry point is rejected, so work arrives only tile by tile.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffdecode;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.ycbcr.ChromaUpsampler;
import com.belvovio.editor.internal.c.a.i.internal.ycbcr.TileDecoder;
import com.belvovio.editor.internal.c.a.i.internal.ht.StripPixelProcessor;
import com.belvovio.editor.internal.c.a.i.internal.tiles.RawTileSource;
import com.belvovio.editor.internal.c.a.i.internal.tiling.RegionCopier;
import com.belvovio.editor.internal.c.a.i.internal.tiling.TiledRawLoader;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ByteArrayBuffer;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.tiff.decode.TiffImageReader;

public class TiffPlanarRawDataLoader extends com.belvovio.editor.internal.c.a.i.internal.loaders2.RawDataPixelLoader implements RawTileSource {
    private final TiffImageReader directory;
    private final TileDecoder predictor;
    /**
     * True for photometric 6 (YCbCr) data whose compression is neither 6 nor 7; it enables both
     * the tile decoder and the chroma upsampler.
     */
    private final boolean usesPredictor;
    private final int samplesPerPixel;

    public TiffPlanarRawDataLoader(TiffImageReader directory, TiffStreamReader streamReader, RawDataSettings sourceSettings, IPartialRawDataLoader rawLoader) {
        super(streamReader, sourceSettings, rawLoader, directory);

        this.directory = directory;
        // Masking with 0xffff reads the stored sample count as an unsigned 16-bit value.
        samplesPerPixel = getOptions().samplesPerPixel & 0xffff;
        usesPredictor = getOptions().photometric == 6 && (directory.getCompression() != 7) && (directory.getCompression() != 6);

        if (usesPredictor) {
            // Built once at tile size and reused for every chunky tile this loader reads.
            predictor = ChromaUpsampler.createDecoder(directory.getOptions(), directory.getTileWidth(), directory.getTileHeight(), getMemoryManager());
        } else {
            predictor = null;
        }
    }

    /// <param name="area">area to load</param>
    @Override
    public void loadRegion(Rectangle area) {
        // Target settings take precedence over the source settings whenever they are set.
        final TiledRawLoader helper = new TiledRawLoader(directory.getImageWidth(), directory.getTileWidth(), directory.getTileHeight(),  rawLoader, targetSettings != null ? targetSettings : sourceSettings, loadOptions);
        helper.loadRegion(area, this);
    }

    /// <param name="tileIndex">tile index</param>
    /// <param name="region">region to read</param>
    @Override
    public final byte[] readRawRegion(int tileIndex, int regionLeft, int regionTop, Rectangle region) {
        final byte[] buffer;

        // Planar configuration 1 selects the chunky reader; any other value reads one tile per
        // sample plane.
        if ((getOptions().planarConfiguration == 1)) {
            buffer = readContiguousRaw(tileIndex, regionLeft, regionTop, region);
        } else {
            buffer = readPlanarRaw(tileIndex, regionLeft, regionTop, region);
        }

        // convertPixels runs once per tile, after whichever layout path produced the region bytes.
        return convertPixels(buffer, region);
    }

    @Override
    protected byte[] readRows(Rectangle region) {
        // Reading happens only tile by tile through readRawRegion, so the row-based path is
        // refused with NotSupportedException.
        throw new NotSupportedException();
    }

    /// <param name="tileIndex">tile index</param>
    /// <param name="region">region to read</param>
    private byte[] readContiguousRaw(int tileIndex, int regionLeft, int regionTop, Rectangle region) {
        // The tile index selects the tile's byte count and file offset; the count is checked
        // before allocation.
        final long count = (long) directory.getByteCounts()[tileIndex];
        final long offset = directory.getOffsets()[tileIndex];

        final byte[] buffer = allocateTileBuffer(count);
        streamReader.readBytes(buffer, 0, offset, count);
        // Chunky YCbCr tiles go through the tile decoder; other data is wrapped unchanged.
        final ByteSource source = usesPredictor ? predictor.decode(buffer) : new ByteArrayBuffer(buffer);
        final int sampleCount = region.getWidth() * region.getHeight();
        final StripPixelProcessor structuredPixelReader = directory.createPixelProcessor(targetSettings, getOptions(), region.Clone());
        // Single-element array used as an in/out position, starting at sample 0.
        int[] offsetHolder = new int[]{0};
        structuredPixelReader.processSource(source, source.length(), sampleCount, offsetHolder);

        // The region is copied from the same decoded source the processor just read, not from the
        // undecoded file buffer.
        return RegionCopier.copyRegionFromStream(source, region.Clone(), sourceSettings, directory);
    }

    /// <param name="tileIndex">tile index</param>
    private byte[] readPlanarRaw(int tileIndex, int regionLeft, int regionTop, Rectangle region) {
        final byte[][] planes = new byte[samplesPerPixel][];
        ChromaUpsampler upsampler = null;
        if (usesPredictor) {
            upsampler = new ChromaUpsampler(directory.getOptions(), directory.getTileWidth(), directory.getTileHeight());
        }
        // Tiles are listed plane by plane in the offset table, so this is the tile count per
        // plane; e.g. 8 offsets with 4 samples give 2, and plane 3 of tile 1 is entry 2*3+1 = 7.
        final int offset = (int) directory.getOffsets().length / samplesPerPixel;

        for (int i = 0; i < samplesPerPixel; i++) {
            final long count = (long) directory.getByteCounts()[offset * i + tileIndex];
            final long tileOffset = directory.getOffsets()[offset * i + tileIndex];

            byte[] buffer = allocateTileBuffer(count);
            streamReader.readBytes(buffer, 0, tileOffset, count);

            // Planes 1 and 2 are the chroma planes and are upsampled to full tile size when the
            // YCbCr path is active.
            if (i == 1 || i == 2) {
                planes[i] = usesPredictor ? upsampler.upsample(buffer) : buffer;
                continue;
            }

            planes[i] = buffer;
        }

        // Each plane needs one byte per tile pixel for the interleave below; a missing or short
        // plane raises TiffImageException instead of failing with an index error.
        final long length = (long) directory.getTileWidth() * directory.getTileHeight();
        for (byte[] plane : planes) {
            if (plane == null || plane.length < length) {
                throw new TiffImageException("Tile plane data is shorter than the tile size.");
            }
        }
        final byte[] buffer = (byte[]) AllocatorFactory.sharedAllocator(0).allocateArray(byte.class, length * samplesPerPixel);
        // Byte i of plane j goes to i*samplesPerPixel+j; e.g. with 4 samples, pixel 3 sample 1
        // lands at 13.
        for (long i = 0; i < length; i++) {
            for (long j = 0; j < samplesPerPixel; j++) {
                buffer[(int) (i * samplesPerPixel + j)] = planes[(int) j][(int) i];
            }
        }

        final int sampleCount = region.getWidth() * region.getHeight();
        final StripPixelProcessor structuredPixelReader = directory.createPixelProcessor(targetSettings, getOptions(), region);
        int[] offsetHolder = new int[]{0};
        structuredPixelReader.processBytes(buffer, buffer.length, sampleCount, offsetHolder);

        // The region is cut from the interleaved tile buffer using the source layout settings.
        return RegionCopier.copyRegionFromBytes(buffer, region.Clone(), sourceSettings, directory);
    }

    private static byte[] allocateTileBuffer(long count) {
        // Java arrays are int-indexed, so counts above Integer.MAX_VALUE, or below zero, are
        // rejected before the narrowing cast.
        if (count < 0 || count > Integer.MAX_VALUE) {
            throw new TiffImageException("Invalid tile byte count: " + count);
        }
        return new byte[(int) count];
    }
}
