package com.belvovio.editor.internal.imaging.internal.tiff;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraybuffers.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.StripDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.StripReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoders.BaseRasterDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.BaseDecodingImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predictors.Predictor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predictors.PredictorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.RasterRegionUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.RegionDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.TileGridByteProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StyleState;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;

/**
 * Decoder for TIFF tiles stored in contiguous or separate planar configuration.
 */
public class PlanarTiffDecoder extends BaseRasterDecoder implements RegionDecoder {
    private final BaseDecodingImage source;
    private final StripReader2 rowWindow;
    private final boolean usePredictor;
    private final Predictor predictor;
    private StripDecoder stripDecoder;

    public PlanarTiffDecoder(BaseDecodingImage source, DataReader reader, RawDataSettings2 settings, RegionProcessor handler) {
        super(reader, settings, handler, source);
        this.source = source;

        int rowsPerStrip = source.getRowsPerStrip();

        this.rowWindow = new StripReader2(reader, source.getInfo(), source.getHeight(), source.getStripOffsets(), source.getStripByteCounts(), rowsPerStrip);

        this.usePredictor = getHeader().photometric == 6 && (this.source.getCompression() != 7) && (this.source.getCompression() != 6);
        if (this.usePredictor) {
            this.predictor = PredictorFactory.create(this.source.getInfo(), this.source.getTileWidth(), this.source.getTileHeight(), getCache());
        } else {
            this.predictor = null;
        }
    }


    @Override
    public void handleRegion(Rectangle2 rectangle) {
        new TileGridByteProcessor(this.source.getWidth(), this.source.getTileWidth(), this.source.getTileHeight(), tileConsumer,
                (pixelFormat != null) ? pixelFormat : settings, options).processTiles(rectangle.Clone(), this);
    }


    @Override
    public final byte[] decodeRegion(int tileX, int tileY, int tileWidth, Rectangle2 rect) {
        byte[] decoded = getHeader().planarConfiguration == 1 ? decodeContiguous(tileX, tileY, tileWidth, rect) : decodeSeparate(tileX, tileY, tileWidth, rect);
        return processRegion(decoded, rect);
    }

    @Override
    protected byte[] decodeRectangle(Rectangle2 rectangle) {
        throw new NotSupportedException();
    }

    private byte[] decodeContiguous(int tileX, int tileY, int tileWidth, Rectangle2 rectangle) {
        int requestedPixels = rectangle.getWidth() * rectangle.getHeight();
        int xOffset = 0;

        int segmentSize = this.source.getTileHeight() * this.source.getTileWidth() * this.source.getSamplesPerPixel();
        byte[] stripBuffer = (byte[]) AllocatorFactory.getAllocator(2).allocate(byte.class, segmentSize);
        this.rowWindow.seekToStrip(tileX);
        this.source.initialize(rowWindow);

        int itemsToRead = (int) (usePredictor ? predictor.getSize() : stripBuffer.length);
        StyleState status = this.source.decodeBytes(stripBuffer, itemsToRead);
        if (!status.getEnabled()) {
            throw new CodedException(status.getName());
        }

        PixelSource sourceBuffer = (usePredictor ? predictor.apply(stripBuffer) : new ByteArrayBuffer(stripBuffer));
        stripDecoder = this.source.createConverter(pixelFormat, getHeader(), rectangle);
        stripDecoder.seek(0);
        int[] xl = {xOffset};
        stripDecoder.decode(sourceBuffer, sourceBuffer.getLength(), requestedPixels, xl);
        byte[] regionData = RasterRegionUtil.extractRegion(sourceBuffer, rectangle, settings, this.source);

        return regionData;
    }

    private byte[] decodeSeparate(int tileX, int tileY, int tileWidth, Rectangle2 rect) {
        int requestedPixels = rect.getWidth() * rect.getHeight();
        int xOffset = 0;
        int segmentSize = this.source.getTileHeight() * this.source.getTileWidth();
        int numberOfChannels = getHeader().samplesPerPixel & 0xFFFF;
        if (numberOfChannels == 0 || numberOfChannels > this.source.getStripOffsets().length) {
            throw new CodedException("The number of samples per pixel does not match the plane strip offsets.");
        }
        byte[][] planeData = new byte[numberOfChannels][];
        PredictorFactory factory = null;

        if (usePredictor) {
            factory = new PredictorFactory(this.source.getInfo(), this.source.getTileWidth(), this.source.getTileHeight());
        }
        final int planarOffsetPosition = this.source.getStripOffsets().length / numberOfChannels;

        for (int planeIdx = 0; planeIdx < numberOfChannels; planeIdx++) {
            this.rowWindow.seekToStrip((planeIdx * planarOffsetPosition) + tileX);
            this.source.initialize(rowWindow);
            int itemsToRead = segmentSize;

            if ((planeIdx == 1) || (planeIdx == 2)) {
                itemsToRead = usePredictor ? factory.getPlaneSize() : segmentSize;
            }

            byte[] stripBuffer = (byte[]) AllocatorFactory.getAllocator(0).allocate(byte.class, itemsToRead);
            StyleState status = this.source.decodeBytes(stripBuffer, itemsToRead);

            if (!status.getEnabled()) {
                throw new CodedException(status.getName());
            }

            if ((planeIdx == 1) || (planeIdx == 2)) {
                planeData[planeIdx] = usePredictor ? factory.decode(stripBuffer) : stripBuffer;
            } else {
                planeData[planeIdx] = stripBuffer;
            }
        }

        // Interleave the separate planes into one contiguous buffer
        byte[] mergedPlaneStrip = (byte[]) AllocatorFactory.getAllocator(2).allocate(byte.class, (long) segmentSize * numberOfChannels);
        for (int pixelIdx = 0; pixelIdx < segmentSize; pixelIdx++) {
            for (int chIdx = 0; chIdx < numberOfChannels; chIdx++) {
                mergedPlaneStrip[(pixelIdx * numberOfChannels) + chIdx] = planeData[chIdx][pixelIdx];
            }
        }

        stripDecoder = this.source.createConverter(pixelFormat, getHeader(), rect);
        stripDecoder.seek(0);
        int[] xl = {xOffset};
        stripDecoder.decode(mergedPlaneStrip, mergedPlaneStrip.length, requestedPixels, xl);

        byte[] regionData = RasterRegionUtil.extractRegion(mergedPlaneStrip, rect, settings, this.source);
        return regionData;
    }
}
