/*
 * Decodes a tiled JPEG image region by region and sends the pixels to a RegionProcessor.
 * handleRegion builds a TileGridByteProcessor over the requested area and hands it this object as
 * the TileByteDecoder. decodeTile finds a tile's compressed data through the offset table,
 * optionally primes the JPEG state with tables read from the shared rawData block, parses the
 * stream, and loads the clipped pixels through OffsetClippingProcessor into outputProcessor.
 * decodeTile returns no bytes; all output goes through outputProcessor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiling;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.QuantizationTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.JpegTablesReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering10.RenderState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.TileGridByteProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.TileByteDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.ByteDataImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.CacheableSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ShiftTable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.i.ProgressEventHandler;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.imaging.internal.loaders.JpegLoader2;
import com.belvovio.editor.internal.imaging.internal.loaders.LoadState;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 Tile source implementation that reads regions from a page source using tiling.
 */
public class TiledRasterSource implements TileByteDecoder, CacheableSource, RegionHandler
{
    private final ByteDataImage imageInfo;
    private final DataReader pageSource;
    /**
     * Start offsets of each tile's compressed data in pageSource, indexed by the page argument of
     * decodeTile.
     */
    private final long[] rowOffsets;
    /**
     * Optional encoded block whose scan results and quantization tables are read before each tile
     * is parsed; null skips that step.
     */
    private final byte[] rawData;
    /**
     * Holds the image width from imageInfo and is passed to the tile grid as its first size
     * argument.
     */
    private final int tileWidth;
    /**
     * Tile width and height. They serve both as grid steps and as the factors that turn a tile
     * column and row into pixel offsets.
     */
    private final int strideX;
    private final int strideY;
    private final int colorModelId;
    private final RawDataSettings2 primaryStream;
    /**
     * Preferred over primaryStream for the tile grid, and the only settings passed to loadRawData.
     */
    private final RawDataSettings2 secondaryStream;
    private final RegionProcessor outputProcessor;
    private final MemoryManager sourceDescriptor;

    /**
     * Returns the manager given to the constructor. The setter below stores nothing, so this value
     * never changes.
     */
    @Override
    public final MemoryManager getMemoryManager()
    {
        return sourceDescriptor;
    }

    @Override
    public final void setMemoryManager(MemoryManager value)
    {
    }

    public TiledRasterSource(
            ByteDataImage imageInfo,
            DataReader pageSource,
            byte[] rawData,
            RawDataSettings2 primaryStream,
            RawDataSettings2 secondaryStream,
            RegionProcessor outputProcessor,
            MemoryManager sourceDescriptor)
    {
        this.imageInfo = imageInfo;
        this.pageSource = pageSource;
        this.rawData = rawData;
        this.primaryStream = primaryStream;
        this.secondaryStream = secondaryStream;
        this.outputProcessor = outputProcessor;

        this.sourceDescriptor = sourceDescriptor;

        this.rowOffsets = imageInfo.getStripOffsets();
        this.tileWidth = imageInfo.getWidth();
        this.strideX = imageInfo.getTileWidth();
        this.strideY = imageInfo.getTileHeight();
        this.colorModelId = imageInfo.getColorModel().getId();
    }

    @Override
    public final void handleRegion(Rectangle2 area)
    {
        // A new grid processor is built for every call, so no tiling state is kept between
        // regions.
        new TileGridByteProcessor(
                tileWidth, strideX, strideY, outputProcessor,
                this.secondaryStream != null ? this.secondaryStream : this.primaryStream,
                imageInfo.getLoadOptions())
                .processTiles(area, this);
    }

    @Override
    public final byte[] decodeTile(int page, int column, int row, Rectangle2 clippedRegion)
    {
        // Example: column 2 and row 1 with 256 by 256 tiles give an offset of (512, 256).
        int xOffset = column * strideX;
        int yOffset = row * strideY;

        // create jpeg loader state
        RenderState jpegRenderState = new RenderState();
        // ShiftTable derives the count from the image's color model id.
        jpegRenderState.setCount(ShiftTable.shiftFor(colorModelId));

        // read the tables from the encoded data
        if (rawData != null)
        {
            // Each reader gets its own stream over rawData, so both table reads start at the
            // beginning of the block.
            try (JpegDataWriter2 inputStream = new JpegDataWriter2(new MemoryStream2(rawData), true))
            {
                try (JpegDataWriter2 inputStream2 = new JpegDataWriter2(new MemoryStream2(rawData), true))
                {
                    ScanResult[] allPoints = JpegTablesReader.readScanResults(inputStream);
                    QuantizationTable[] allSegments = JpegTablesReader.readQuantizationTables(inputStream2);
                    jpegRenderState.setPoints(allPoints);
                    jpegRenderState.setSegments(allSegments);
                }
            }
        }

        // The mask keeps the low 32 bits and reads them as unsigned, so a stored -1 becomes
        // 4294967295.
        long pageOffset = rowOffsets[page] & 0xffffffffL;

        // pageSource is sliced at the tile's offset, and the slice is closed once the tile is
        // loaded.
        try (StreamContainer2 pageStream = pageSource.slice(pageOffset))
        {
            Object options = null;
            ProgressEventHandler progressCallback = null;

            // Without load options both values stay null, and the render state gets no data and no
            // progress handler.
            if (this.imageInfo.getLoadOptions() != null)
            {
                options = this.imageInfo.getLoadOptions().getData();
                progressCallback = this.imageInfo.getLoadOptions().getProgressEventHandler();
            }

            jpegRenderState.setData(options);
            jpegRenderState.setProgressEventHandler(progressCallback);

            LoadState loadState = JpegLoader2.parseJpeg(pageStream, jpegRenderState, this.sourceDescriptor);
            try
            {
                // Binds the parsed color space to imageInfo before any raw data is loaded.
                loadState.getColorSpace().setSource(imageInfo);
                RegionProcessor regionProcessor = new OffsetClippingProcessor(
                        new Point2(xOffset, yOffset), clippedRegion, outputProcessor);

                // Pixels for clippedRegion pass through the offsetting processor, which places
                // them in image coordinates before outputProcessor sees them.
                loadState.getColorSpace().loadRawData(clippedRegion, secondaryStream, regionProcessor);
            }
            finally
            {
                // Pixel data and thumbnail are closed even when loading throws, and each only when
                // present.
                if (loadState.getEncoderState() != null && loadState.getEncoderState().getPixelData() != null)
                {
                    loadState.getEncoderState().getPixelData().close();
                }

                if (loadState.getFrameHeaderInfo() != null && loadState.getFrameHeaderInfo().getThumbnail() != null)
                {
                    loadState.getFrameHeaderInfo().getThumbnail().close();
                }
            }
        }

        // Always null, because the decoded pixels have already been delivered to outputProcessor.
        return null;
    }

    /**
     * Wraps the outer processor so that data decoded in tile-local coordinates arrives at its
     * position in the full image.
     */
    private static class OffsetClippingProcessor implements RegionProcessor
    {
        private final Point2 tileOffset = new Point2();
        private final RegionProcessor innerProcessor;
        private final Rectangle2 clipRect = new Rectangle2();

        public OffsetClippingProcessor(Point2 tileOffset, Rectangle2 imageClip, RegionProcessor processor)
        {
            // The offset and the clip are copied in, so later changes to the caller's objects do
            // not affect this processor.
            tileOffset.CloneTo(this.tileOffset);
            this.innerProcessor = processor;
            imageClip.CloneTo(this.clipRect);
        }

        @Override
        public final void process(Rectangle2 imageClip, byte[] rawData, Point2 position, Point2 layerSize)
        {
            // Delegates with no load options.
            process(imageClip, rawData, position, layerSize, null);
        }

        @Override
        public final void process(Rectangle2 imageClip, byte[] rawData, Point2 position, Point2 layerSize, ImageLoadOptions loadOptions)
        {
            // Shifts the stored clip in place by the tile offset to place it in image coordinates.
            clipRect.setX(clipRect.getX() + tileOffset.getX());
            clipRect.setY(clipRect.getY() + tileOffset.getY());

            // Passes copies of the clip and the offset, plus a layer size equal to the far corner,
            // the offset plus the clip size. For example, offset (512, 256) with a 100 by 50 clip
            // gives (612, 306).
            innerProcessor.process(clipRect.Clone(), rawData, tileOffset.Clone(),
                    new Point2(tileOffset.getX() + clipRect.getWidth(), tileOffset.getY() + clipRect.getHeight()), loadOptions);
        }
    }
}
