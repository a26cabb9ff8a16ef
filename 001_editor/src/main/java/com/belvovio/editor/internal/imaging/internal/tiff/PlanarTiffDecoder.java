/*
 * Decodes tiled raster data whose samples are stored either interleaved or as separate planes, and
 * returns the bytes for a requested rectangle. handleRegion hands the rectangle, with this object
 * as the TileByteDecoder, to a TileGridByteProcessor. decodeTile uses planarConfig to choose the
 * interleaved or the separate-plane path, then passes the result through convertRegionBytes. Both
 * paths move the shared strip reader to the tile's strip, initialize the source on it, read the
 * bytes and may run them through a predictor. They then create a converter and extract the region.
 * readRegionBytes is unsupported, so regions can only be decoded tile by tile.
 */
package com.belvovio.editor.internal.imaging.internal.tiff;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdata.RawDataConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.StripReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterizers.RawRegionRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.BaseDecodingImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predictors.PredictorDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predictors.Predictor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.RasterRegionUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.TileByteDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.TileGridByteProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StyleState;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;

/**
 * Decoder for TIFF tiles stored in contiguous or separate planar configuration.
 */
public class PlanarTiffDecoder extends RawRegionRasterizer implements TileByteDecoder {
    /**
     * Image that supplies the tile geometry, the strip tables, the converters and the byte reads
     * used by both decode paths.
     */
    private final BaseDecodingImage source;
    /**
     * Reader built over every strip offset and byte count; both paths call seekToStrip on it
     * before each read, so each tile read starts at an explicit position.
     */
    private final StripReader2 rowWindow;
    /**
     * Computed once; true only when photometric is 6 and compression is neither 7 nor 6.
     */
    private final boolean usePredictor;
    /**
     * Set exactly when usePredictor is true and used by the interleaved path; the separate-plane
     * path builds its own Predictor per tile.
     */
    private final PredictorDecoder predictor;
    /**
     * Replaced on every tile decode, so it holds only the converter for the most recent tile.
     */
    private RawDataConverter stripDecoder;

    public PlanarTiffDecoder(BaseDecodingImage source, DataReader reader, RawDataSettings2 settings, RegionProcessor handler) {
        super(reader, settings, handler, source);
        this.source = source;

        int rowsPerStrip = source.getRowsPerStrip();

        this.rowWindow = new StripReader2(reader, source.getInfo(), source.getHeight(), source.getStripOffsets(), source.getStripByteCounts(), rowsPerStrip);

        // The same condition is evaluated again in StripTiffDecoder for each region read.
        this.usePredictor = getColorSpaceParams().photometric == 6 && (this.source.getCompression() != 7) && (this.source.getCompression() != 6);
        if (this.usePredictor) {
            this.predictor = Predictor.create(this.source.getInfo(), this.source.getTileWidth(), this.source.getTileHeight(), getMemoryManager());
        } else {
            this.predictor = null;
        }
    }


    @Override
    public void handleRegion(Rectangle2 rectangle) {
        // Uses sourceSettings when present and otherwise targetSettings, and passes a clone of the
        // rectangle rather than the caller's instance.
        new TileGridByteProcessor(this.source.getWidth(), this.source.getTileWidth(), this.source.getTileHeight(), this.processor,
                (sourceSettings != null) ? sourceSettings : targetSettings, options).processTiles(rectangle.Clone(), this);
    }


    @Override
    public final byte[] decodeTile(int tileX, int tileY, int tileWidth, Rectangle2 rect) {
        // A planarConfig of 1 takes the interleaved path; any other value is treated as separate
        // planes that must be merged.
        byte[] decoded = getColorSpaceParams().planarConfig == 1 ? decodeContiguous(tileX, tileY, tileWidth, rect) : decodeSeparate(tileX, tileY, tileWidth, rect);
        return convertRegionBytes(decoded, rect);
    }

    @Override
    protected byte[] readRegionBytes(Rectangle2 rectangle) {
        // Direct region reads are rejected, so all decoding goes through handleRegion and the tile
        // grid.
        throw new NotSupportedException();
    }

    private byte[] decodeContiguous(int tileX, int tileY, int tileWidth, Rectangle2 rectangle) {
        int requestedPixels = rectangle.getWidth() * rectangle.getHeight();
        int xOffset = 0;

        // One byte per sample for every pixel of a full tile, for example 256 x 256 x 3 = 196608
        // bytes.
        int segmentSize = this.source.getTileHeight() * this.source.getTileWidth() * this.source.getSamplesPerPixel();
        byte[] stripBuffer = (byte[]) AllocatorFactory.getAllocator(2).allocateSingleArray(byte.class, segmentSize);
        // tileX is used directly as the strip index in the interleaved layout.
        this.rowWindow.seekToStrip(tileX);
        this.source.initialize(rowWindow);

        // With a predictor, only the predictor's size is read; otherwise the whole tile buffer is
        // filled.
        int itemsToRead = (int) (usePredictor ? predictor.getSize() : stripBuffer.length);
        StyleState status = this.source.decodeBytes(stripBuffer, itemsToRead);
        // A disabled status aborts the tile and uses the status name as the message.
        if (!status.getEnabled()) {
            throw new CodedException(status.getName());
        }

        ByteRasterBuffer sourceBuffer = (usePredictor ? predictor.decode(stripBuffer) : new ByteArrayBuffer(stripBuffer));
        stripDecoder = this.source.createConverter(sourceSettings, getColorSpaceParams(), rectangle);
        stripDecoder.seek(0);
        int[] xl = {xOffset};
        // The one-element array is an in/out position that starts at 0; its value after the call
        // is not read here.
        stripDecoder.decode(sourceBuffer, sourceBuffer.getLength(), requestedPixels, xl);
        byte[] regionData = RasterRegionUtil.extractRegion(sourceBuffer, rectangle, targetSettings, this.source);

        return regionData;
    }

    private byte[] decodeSeparate(int tileX, int tileY, int tileWidth, Rectangle2 rect) {
        int requestedPixels = rect.getWidth() * rect.getHeight();
        int xOffset = 0;
        int segmentSize = this.source.getTileHeight() * this.source.getTileWidth();
        int numberOfChannels = getColorSpaceParams().samplesPerPixel & 0xFFFF;
        // A count of zero would make the division below fail, and more channels than strip offsets
        // would give zero strips per plane. The mask reads the value as unsigned 16-bit.
        if (numberOfChannels == 0 || numberOfChannels > this.source.getStripOffsets().length) {
            throw new CodedException("The number of samples per pixel does not match the plane strip offsets.");
        }
        byte[][] planeData = new byte[numberOfChannels][];
        Predictor factory = null;

        if (usePredictor) {
            factory = new Predictor(this.source.getInfo(), this.source.getTileWidth(), this.source.getTileHeight());
        }
        // Offsets are grouped plane by plane: with 12 offsets and 3 channels each plane has 4
        // strips, so tile 1 of plane 2 is strip 2 * 4 + 1 = 9.
        final int planarOffsetPosition = this.source.getStripOffsets().length / numberOfChannels;

        for (int planeIdx = 0; planeIdx < numberOfChannels; planeIdx++) {
            this.rowWindow.seekToStrip((planeIdx * planarOffsetPosition) + tileX);
            this.source.initialize(rowWindow);
            int itemsToRead = segmentSize;

            // Only planes 1 and 2 take the predictor's plane size; plane 0 and any plane above 2
            // read segmentSize raw bytes.
            if ((planeIdx == 1) || (planeIdx == 2)) {
                itemsToRead = usePredictor ? factory.getPlaneSize() : segmentSize;
            }

            // A new array is allocated for each plane because each one is kept in planeData until
            // the merge.
            byte[] stripBuffer = (byte[]) AllocatorFactory.getAllocator(0).allocateSingleArray(byte.class, itemsToRead);
            StyleState status = this.source.decodeBytes(stripBuffer, itemsToRead);

            if (!status.getEnabled()) {
                throw new CodedException(status.getName());
            }

            if ((planeIdx == 1) || (planeIdx == 2)) {
                planeData[planeIdx] = usePredictor ? factory.decodeBytes(stripBuffer) : stripBuffer;
            } else {
                planeData[planeIdx] = stripBuffer;
            }
        }

        // Interleave the separate planes into one contiguous buffer
        byte[] mergedPlaneStrip = (byte[]) AllocatorFactory.getAllocator(2).allocateSingleArray(byte.class, (long) segmentSize * numberOfChannels);
        // Pixel p of channel c goes to p * channels + c; with 3 channels, pixel 5 of channel 2
        // goes to index 17.
        for (int pixelIdx = 0; pixelIdx < segmentSize; pixelIdx++) {
            for (int chIdx = 0; chIdx < numberOfChannels; chIdx++) {
                mergedPlaneStrip[(pixelIdx * numberOfChannels) + chIdx] = planeData[chIdx][pixelIdx];
            }
        }

        stripDecoder = this.source.createConverter(sourceSettings, getColorSpaceParams(), rect);
        stripDecoder.seek(0);
        int[] xl = {xOffset};
        stripDecoder.decode(mergedPlaneStrip, mergedPlaneStrip.length, requestedPixels, xl);

        // The merged buffer, not the converter's output, is the source that the region is
        // extracted from.
        byte[] regionData = RasterRegionUtil.extractRegion(new ByteArrayBuffer(mergedPlaneStrip), rect, targetSettings, this.source);
        return regionData;
    }
}
