/*
 * Decodes strip-organised TIFF data into raw bytes in the target pixel format. readRegion runs a
 * TiledRawLoader over the region and passes this loader as the tile consumer, using targetSettings
 * when set and sourceSettings otherwise. readBytes decodes one strip by the chunky or planar path
 * and passes the result through convertPixels. Each path decodes with the shared StripReader2 as
 * the decoder's source, runs a fresh StripPixelProcessor over the bytes, and copies the rectangle
 * out with RegionCopier. Row-based reading through readRows throws NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffpixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.shaded.graphics.imaging.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.loaders2.RawDataPixelLoader;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.ycbcr.ChromaUpsampler;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.ycbcr.TileDecoder;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.tiffstrips.StripReader2;
import com.belvovio.editor.internal.c.a.i.internal.ht.StripPixelProcessor;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.tiling.RawTileConsumer;
import com.belvovio.editor.internal.c.a.i.internal.tiling.RegionCopier;
import com.belvovio.editor.internal.c.a.i.internal.tiling.TiledRawLoader;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.tiff.decode.TiffDecoderBase;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.utilities.PixelLoaderResult;

public class TiffRawDataLoader extends RawDataPixelLoader implements RawTileConsumer {

    private final TiffDecoderBase imageInfo3;
    /**
     * A single reader over all strip offsets, indexed in the same way as in the ARGB loader.
     */
    private final StripReader2 stripReader;
    private final boolean isYCbCr;
    /**
     * Built only for YCbCr data; the chunky path uses it to size the decode and to rebuild the
     * samples.
     */
    private final TileDecoder predictor;
    /**
     * Recreated for each strip with that strip's rectangle and positioned at row 0.
     */
    private StripPixelProcessor decompressor;

    public TiffRawDataLoader(TiffDecoderBase imageInfo4, TiffStreamReader reader2, RawDataSettings settings, IPartialRawDataLoader rawLoader2) {
        super(reader2, settings, rawLoader2, imageInfo4);
        this.imageInfo3 = imageInfo4;
        int rowsPerStrip = imageInfo4.getRowsPerStrip();
        this.stripReader = new StripReader2(reader2, imageInfo4.getOptions(), imageInfo4.getHeight(), imageInfo4.getStripOffsets(),
                imageInfo4.getStripByteCounts(), rowsPerStrip);
        // Compression values 7 and 6 are excluded from chroma handling.
        this.isYCbCr = this.getRasterOptions().photometric == 6 && this.imageInfo3.getCompression() != 7 && this.imageInfo3.getCompression() != 6;
        if (this.isYCbCr) {
            this.predictor = ChromaUpsampler.create(this.imageInfo3.getOptions(), this.imageInfo3.getTileWidth(), this.imageInfo3.getTileHeight(),
                    this.getColorSpace());
        } else {
            this.predictor = null;
        }

    }

    @Override
    public void readRegion(Rectangle region) {
        TiledRawLoader tiledLoader = new TiledRawLoader(this.imageInfo3.getWidth(), this.imageInfo3.getTileWidth(), this.imageInfo3.getTileHeight(),
                this.rawLoader, this.targetSettings != null ? this.targetSettings : this.sourceSettings, this.loadOptions);
        tiledLoader.loadRegion(region.Clone(), this);
    }

    @Override
    public final byte[] readBytes(int stripIndex, int tileColumn, int tileRow, Rectangle rectangle) {
        byte[] source = this.getRasterOptions().planarConfiguration == 1 ? this.readChunkyBytes(stripIndex, tileColumn, tileRow, rectangle) : this.readPlanarBytes(stripIndex, tileColumn, tileRow, rectangle);
        // Both paths return bytes in the source layout, and convertPixels turns them into the
        // requested format.
        return this.convertPixels(source, rectangle);
    }

    @Override
    protected byte[] readRows(Rectangle rectangle) {
        // This loader serves only tile callbacks through readBytes; row-range requests are
        // refused.
        throw new NotSupportedException();
    }

    private byte[] readChunkyBytes(int stripIndex, int tileColumn, int tileRow, Rectangle rectangle) {
        int pixelCount = rectangle.getWidth() * rectangle.getHeight();
        int start = 0;
        long tileArea = (long)this.imageInfo3.getTileHeight() * (long)this.imageInfo3.getTileWidth();
        // Bytes per pixel come from the target format when it is set (32 bits gives 4); otherwise
        // the decoder's samples-per-pixel value is used.
        long bytesPerPixel = this.targetSettings != null ? this.targetSettings.getPixelDataFormat().getBitsPerPixel() / 8L : this.imageInfo3.getSamplesPerPixel3();
        byte[] buffer = (byte[])AllocatorFactory.sharedAllocator(2).allocateArray(Byte.TYPE, tileArea * bytesPerPixel);
        this.stripReader.selectStrip(stripIndex);
        this.imageInfo3.setSource(this.stripReader);
        // For YCbCr only getDecodedSize bytes are decoded, because the predictor expands them.
        int decodeLength = this.isYCbCr ? (int)this.predictor.getDecodedSize() : buffer.length;
        PixelLoaderResult result = this.imageInfo3.decodeBytes(buffer, decodeLength);
        // A false flag means decoding failed, and the result's name becomes the exception message.
        if (!result.getFlag()) {
            throw new TiffImageException(result.getName());
        } else {
            ByteSource source = this.isYCbCr ? this.predictor.decode(buffer) : new ByteArrayBuffer(buffer);
            this.decompressor = this.imageInfo3.createProcessor(this.targetSettings, this.getRasterOptions(), rectangle);
            this.decompressor.seekTo(0);
            int[] position = new int[]{start};
            // The processor runs over the whole source starting at position 0, and the rectangle
            // is then copied from that same source.
            this.decompressor.readSourceInto(source, source.getLongLength(), pixelCount, position);
            return RegionCopier.copyRegionFromStream(source, rectangle, this.sourceSettings, this.imageInfo3);
        }
    }

    private byte[] readPlanarBytes(int stripIndex, int tileColumn, int tileRow, Rectangle rectangle) {
        int pixelCount = rectangle.getWidth() * rectangle.getHeight();
        int start = 0;
        int tileArea = this.imageInfo3.getTileHeight() * this.imageInfo3.getTileWidth();
        int planeCount = this.getRasterOptions().samplesPerPixel & '\uffff';
        // Guards the division by planeCount below.
        if (planeCount == 0) {
            throw new TiffImageException("Invalid samples per pixel value " + planeCount);
        }
        byte[][] planes = new byte[planeCount][];
        ChromaUpsampler upsampler = null;
        if (this.isYCbCr) {
            upsampler = new ChromaUpsampler(this.imageInfo3.getOptions(), this.imageInfo3.getTileWidth(), this.imageInfo3.getTileHeight());
        }

        // Strip stripIndex of plane p is entry p * stripsPerPlane + stripIndex of the offsets.
        int stripsPerPlane = this.imageInfo3.getStripOffsets().length / planeCount;

        for(int plane = 0; plane < planeCount; ++plane) {
            this.stripReader.selectStrip(plane * stripsPerPlane + stripIndex);
            this.imageInfo3.setSource(this.stripReader);
            int planeSize = tileArea;
            if (plane == 1 || plane == 2) {
                // For YCbCr, planes 1 and 2 decode only the chroma byte count and are upsampled to
                // the full tile area before interleaving.
                planeSize = this.isYCbCr ? upsampler.getChromaRowBytes() : tileArea;
            }

            byte[] planeBytes = (byte[])AllocatorFactory.sharedAllocator(0).allocateArray(Byte.TYPE, planeSize);
            PixelLoaderResult result = this.imageInfo3.decodeBytes(planeBytes, planeSize);
            if (!result.getFlag()) {
                throw new TiffImageException(result.getName());
            }

            if (plane != 1 && plane != 2) {
                planes[plane] = planeBytes;
            } else {
                planes[plane] = this.isYCbCr ? upsampler.upsample(planeBytes) : planeBytes;
            }
        }

        byte[] interleaved = (byte[])AllocatorFactory.sharedAllocator(2).allocateArray(Byte.TYPE, (long)tileArea * (long)planeCount);

        // Pixel-major layout: with 4 planes, sample 2 of pixel 5 lands at index 5 * 4 + 2 = 22.
        for(int pixel = 0; pixel < tileArea; ++pixel) {
            for(int sample = 0; sample < planeCount; ++sample) {
                interleaved[pixel * planeCount + sample] = planes[sample][pixel];
            }
        }

        this.decompressor = this.imageInfo3.createProcessor(this.targetSettings, this.getRasterOptions(), rectangle);
        this.decompressor.seekTo(0);
        int[] position = new int[]{start};
        // The processor sees the whole interleaved tile before the rectangle is copied out of the
        // same bytes.
        this.decompressor.readInto(interleaved, interleaved.length, pixelCount, position);
        return RegionCopier.copyRegionFromBytes(interleaved, rectangle, this.sourceSettings, this.imageInfo3);
    }

}
