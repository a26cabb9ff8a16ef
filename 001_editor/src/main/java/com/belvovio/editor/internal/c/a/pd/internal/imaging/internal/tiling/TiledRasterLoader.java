/*
 * Decodes a tiled, JPEG-compressed ByteDataImage page into ARGB32 pixels for a requested region.
 * handleRegion builds a TileGridProcessor from the page width, the tile size and the downstream
 * ImageProcessor. It passes this loader as the tile decoder, so the grid processor drives the
 * calls to decodeTile. Each decodeTile call parses the tile at the offset index it receives, loads
 * the given bounds and forwards pixels through an OffsetRegionProcessor that shifts them to the
 * tile's position in the page. Pixels leave through that processor, not through the return value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiling;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.ByteDataImage;

public class TiledRasterLoader extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.ChannelDecoderBase implements com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.TileArgbDecoder, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler {
    private final com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor processor;
    private final com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader source;
    /**
     * Per-tile data offsets, taken from the page's strip offsets and indexed by the x argument of
     * decodeTile.
     */
    private final long[] offsets;
    private final int tileWidth;
    private final int tileHeight;
    /**
     * Holds the page width, which the grid processor receives as its first argument.
     */
    private final int columns;
    private final int componentCount;
    private final byte[] data;
    private final ByteDataImage page;

    public TiledRasterLoader(ByteDataImage page, com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader source, com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor processor, byte[] data) {
        this.source = source;
        this.processor = processor;
        this.data = data;
        this.offsets = page.getStripOffsets();
        this.columns = page.getWidth();
        tileWidth = page.getTileWidth();
        tileHeight = page.getTileHeight();
        this.componentCount = page.getInfo().getSamplesPerPixel();
        this.page = page;
    }

    @Override
    public final void handleRegion(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 region) {
        // This local shadows the processor field; the field is the target the grid processor
        // writes to.
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.TileGridProcessor processor = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.TileGridProcessor(columns, tileWidth, tileHeight, this.processor);
        processor.processTiles(region, this);
    }

    @Override
    public final int[] decodeTile(int x, int column, int row, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 bounds) {
        // Pixel origin of the tile in the page. Example: with 256 by 256 tiles, column 2 and row 1
        // give (512, 256).
        int offX = column * tileWidth;
        int offY = row * tileHeight;

        // A new RenderState is built for each tile; when table bytes are present, scan results and
        // quantization tables are read from two separate streams over them and closed in nested
        // finally blocks, second stream first.
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering10.RenderState renderState = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering10.RenderState();
        renderState.setCount(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ShiftTable.create(this.componentCount));
        if (data != null) {
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataWriter2 tablesStream = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataWriter2(new com.belvovio.editor.internal.io.streams.MemoryStream2(data), true);
            try {
                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataWriter2 tablesStream2 = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataWriter2(new com.belvovio.editor.internal.io.streams.MemoryStream2(data), true);
                try {
                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanResult[] scanResult = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.JpegTablesReader.readScanResults(tablesStream);
                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.QuantizationTable[] quantizationTables = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.JpegTablesReader.readQuantizationTables(tablesStream2);
                    renderState.setPoints(scanResult);
                    renderState.setSegments(quantizationTables);
                } finally {
                    tablesStream2.close();
                }
            } finally {
                tablesStream.close();
            }
        }

        // Masks to the low 32 bits so the offset reads as unsigned.
        long offsetInputData = offsets[x] & 4294967295L;

        com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2 dataStreamContainer = this.source.slice(offsetInputData);
        try {
            // Context and handler stay null when the page has no load options, and the null
            // handler is still set on the render state.
            Object context = null;
            com.belvovio.editor.internal.c.a.i.ProgressEventHandler progressEventHandler = null;
            if (page.getLoadOptions() != null) {
                context = page.getLoadOptions().getData();
                progressEventHandler = page.getLoadOptions().getProgressEventHandler();
            }
            renderState.setData(context);
            renderState.setProgressEventHandler(progressEventHandler);
            com.belvovio.editor.internal.imaging.internal.loaders.LoadState loadState = com.belvovio.editor.internal.imaging.internal.loaders.JpegLoader2.parseJpeg(dataStreamContainer, renderState, this.getMemoryManager());
            try {
                // Binds the color space to this page before loading the requested bounds.
                loadState.getColorSpace().setImage(this.page);
                // The wrapper receives the tile origin and the bounds, which it later shifts by
                // that origin.
                OffsetRegionProcessor offsetRegionProcessor = new OffsetRegionProcessor(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2(offX, offY), bounds, this.processor);
                loadState.getColorSpace().loadPartialArgb32Pixels(bounds, offsetRegionProcessor);
            } finally {
                // Closes the pixel data and thumbnail attached by parsing, even if loading throws.
                if (loadState.getEncoderState() != null && loadState.getEncoderState().getPixelData() != null) {
                    loadState.getEncoderState().getPixelData().close();
                }
                if (loadState.getFrameHeaderInfo() != null && loadState.getFrameHeaderInfo().getThumbnail() != null) {
                    loadState.getFrameHeaderInfo().getThumbnail().close();
                }
            }
        } finally {
            if (dataStreamContainer != null) {
                dataStreamContainer.close();
            }
        }
        // Always null; callers get the pixels through the processor.
        return null;
    }

    /**
     * Ignores the region, start and end it is called with and forwards its stored bounds instead.
     */
    private static class OffsetRegionProcessor implements com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor {
        private final com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor processor;
        private final com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 region = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2();
        private final com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 offset = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2();

        public OffsetRegionProcessor(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 offset, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 region, com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor processor) {
            offset.CloneTo(this.offset);
            this.processor = processor;
            // Keeps its own offset and region instances, filled by CloneTo.
            region.CloneTo(this.region);
        }

        @Override
        public final void process(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 region, int[] data, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 start, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 end) {
            // Moves the stored region by the tile origin, then passes the origin as start and
            // origin plus region size as end. Example: origin (512, 256) with 256 by 256 bounds at
            // (0, 0) gives a region at (512, 256), start (512, 256) and end (768, 512).
            this.region.setX(this.region.getX() + offset.getX());
            this.region.setY(this.region.getY() + offset.getY());
            this.processor.process(
                    this.region,
                    data,
                    offset,
                    new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2(offset.getX() + this.region.getWidth(),
                            offset.getY() + this.region.getHeight()));
        }
    }

}
