/*
 * Decodes the bytes of TIFF tiles into the requested pixel format. handleRegion hands a region to
 * a TileGridByteProcessor and passes this object as its callback, so tile bytes come back through
 * decodeTile. decodeTile reads either one block holding every sample or one block per sample and
 * interleaves them. It then runs the bytes through a converter, crops them to the region and
 * finishes with convertRegionBytes. Whether a predictor is applied is decided once in the
 * constructor, so every tile read by one instance takes the same path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdata.RawDataConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterizers.RawRegionRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predictors.Predictor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predictors.PredictorDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.RasterRegionUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.TileByteDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.TileGridByteProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.TileRegionRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;

public class TiffPlanarDecoder extends RawRegionRasterizer implements TileByteDecoder {

    /// TIFF image.
    private final TileRegionRenderer tiffImage;

    /// Indicates whether a predictor is applied.
    private final boolean usePredictor;
    /**
     * Built once for the tile size and used only by readChunky; it is null whenever usePredictor
     * is false, so each use must stay behind that flag.
     */
    private final PredictorDecoder predictor;

    /// Count of samples per pixel.
    private final int samplesPerPixel;

    public TiffPlanarDecoder(TileRegionRenderer image, DataReader reader, RawDataSettings2 settings,
        RegionProcessor regionProcessor) {
        super(reader, settings, regionProcessor, image);

        tiffImage = image;
        // Masked so the value is read as an unsigned 16-bit count and a stored value above 32767
        // never turns negative.
        samplesPerPixel = getColorSpaceParams().samplesPerPixel & 0xFFFF;
        // True only when photometric is 6 and compression is neither 7 nor 6;
        // TiffStripDecoder.readRegionBytes chooses its path with the same test.
        usePredictor =
            getColorSpaceParams().photometric == 6 && tiffImage.getCompression() != 7 && tiffImage.getCompression() != 6;
        if (usePredictor) {
            predictor =
                Predictor.create(tiffImage.getInfo(), tiffImage.getTileWidth(), tiffImage.getTileHeight(),
                    tiffImage.getInfo().getByteOrder());
        } else {
            predictor = null;
        }
    }

    @Override
    public void handleRegion(Rectangle2 region) {
        // Falls back to targetSettings when sourceSettings is null, so the processor always gets a
        // settings object.
        TileGridByteProcessor processor =
            new TileGridByteProcessor(tiffImage.getWidth(), tiffImage.getTileWidth(),
                tiffImage.getTileHeight(), this.processor, sourceSettings != null ? sourceSettings : targetSettings,
                options);

        // The processor is handed this decoder so it can call decodeTile back.
        processor.processTiles(region, this);
    }

    @Override
    public final byte[] decodeTile(int index, int tilesAcross, int tilesDown, Rectangle2 region) {
        // A planarConfig of 1 reads the tile as a single block; any other value reads one block
        // per sample and interleaves them. tilesAcross and tilesDown are passed on but neither
        // reader uses them.
        byte[] planarData = getColorSpaceParams().planarConfig == 1
            ? readChunky(index, tilesAcross, tilesDown, region)
            : readPlanar(index, tilesAcross, tilesDown, region);

        return convertRegionBytes(planarData, region);
    }

    @Override
    protected byte[] readRegionBytes(Rectangle2 region) {
        // Reads in this class go through handleRegion and decodeTile, so the base-class region
        // read is rejected.
        throw new NotSupportedException();
    }

    private byte[] readChunky(int index, int tilesAcross, int tilesDown, Rectangle2 region) {
        // Create stream by data buffer.
        long blockSize = tiffImage.getStripByteCounts()[index] & 0xFFFFFFFFL;
        long blockOffset = tiffImage.getStripOffsets()[index] & 0xFFFFFFFFL;

        // Offset and count are masked to unsigned 32-bit values, and the whole block is read into
        // one array, so its byte count must fit in an int.
        byte[] sourceData = new byte[(int) blockSize];
        reader.readInto(sourceData, 0, blockOffset, blockSize);

        ByteRasterBuffer rowData =
            usePredictor ? predictor.decode(sourceData) : new ByteArrayBuffer(sourceData);

        int length = region.getWidth() * region.getHeight();

        RawDataConverter rowFilter =
            tiffImage.createConverter(sourceSettings, getColorSpaceParams(), region.Clone());

        int[] bytesDecoded = new int[1];
        // bytesDecoded is an out parameter for the converter; its value isn't read afterwards.
        rowFilter.decode(rowData, rowData.getLength(), length, bytesDecoded);

        return RasterRegionUtil.extractRegion(rowData, region.Clone(), targetSettings, tiffImage);
    }

    private byte[] readPlanar(int index, int tilesAcross, int tilesDown, Rectangle2 region) {
        // One raw block per sample plane, indexed by sample number.
        byte[][] buffers = new byte[samplesPerPixel][];
        Predictor predictor =
            usePredictor ? new Predictor(tiffImage.getInfo(), tiffImage.getTileWidth(), tiffImage.getTileHeight())
                : null;

        // Offsets are laid out plane after plane, so plane k's copy of block index sits at k *
        // segmentsPerPlane + index; with 3 samples and 12 offsets, index 2 reads entries 2, 6 and
        // 10.
        int segmentsPerPlane = tiffImage.getStripOffsets().length / samplesPerPixel;
        for (int k = 0; k < samplesPerPixel; k++) {
            int p = (k * segmentsPerPlane) + index;
            long blockSize = tiffImage.getStripByteCounts()[p] & 0xFFFFFFFFL;
            long blockOffset = tiffImage.getStripOffsets()[p] & 0xFFFFFFFFL;

            byte[] sourceData = new byte[(int) blockSize];
            reader.readInto(sourceData, 0, blockOffset, blockSize);

            // The predictor is applied only to planes 1 and 2; plane 0 and any plane past 2 are
            // kept as read.
            if (k == 1 || k == 2) {
                buffers[k] = usePredictor ? predictor.decodeBytes(sourceData) : sourceData;
            } else {
                buffers[k] = sourceData;
            }
        }

        // Deplanarization.
        long len = (long) tiffImage.getTileWidth() * tiffImage.getTileHeight();
        // Sized for one byte per sample per pixel of a full tile, and each plane buffer must hold
        // at least tileWidth * tileHeight bytes for the copy below.
        byte[] dump =
            (byte[]) AllocatorFactory.getAllocator(0).allocateSingleArray(byte.class, len
                * samplesPerPixel);

        // Interleaves the planes: pixel i's sample k goes to i * samplesPerPixel + k, so with 3
        // samples pixel 2 fills positions 6, 7 and 8.
        for (long i = 0; i < len; i++) {
            for (long k = 0; k < samplesPerPixel; k++) {
                dump[(int) ((i * samplesPerPixel) + k)] = buffers[(int) k][(int) i];
            }
        }

        int length = region.getWidth() * region.getHeight();

        RawDataConverter rowFilter =
            tiffImage.createConverter(sourceSettings, getColorSpaceParams(), region);

        int[] bytesDecoded = new int[1];
        rowFilter.decode(dump, dump.length, length, bytesDecoded);
        // Unlike readChunky, the interleaved tile is cropped with cropRegion.
        return RasterRegionUtil.cropRegion(dump, region.Clone(), targetSettings, tiffImage);
    }
}
