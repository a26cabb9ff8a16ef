/*
 * Decodes CCITT-compressed strip data for an area into an int pixel array and hands it to an image
 * processor. The constructor picks the strip holding the area's top row and builds one decoder
 * with a run-based line decoder. `handleRegion` decodes the whole area once, then passes the
 * pixels to `Argb32Loader` through a `RegionForwarder`. The forwarder gives the processor either
 * that full buffer or a row-by-row copy of a smaller rectangle. The size methods derive byte
 * counts from a fixed 16 bytes per pixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccittraster;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterSizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt2.CcittDecoderBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt2.CcittDecoderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.LineRunDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.StripReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;

public class RasterRenderer implements RasterSizer {

    protected final ImageProcessor processor;
    /**
     * Protected so `IntTileRenderer` can reset its cursor and skip to each tile's bit offset
     * before decoding.
     */
    protected final CcittDecoderBase decoder;
    /**
     * Holds the source's load options, passed unchanged to `Argb32Loader.load` on every
     * `handleRegion` call.
     */
    private final ImageLoadOptions tileArea;
    /**
     * Only stored and returned here; it stays null until `setMemoryManager` is called.
     */
    private MemoryManager tag;

    public RasterRenderer(CadEntity source,
        DataReader reader, ImageProcessor processor, Rectangle2 area)
    {
        this.processor = processor;
        int rowsPerStrip = source.getRowsPerStrip();
        StripReader2 stripReader = new StripReader2(reader, source.getInfo(),
            source.getHeight(), source.getStripOffsets(), source.getStripByteCounts(), rowsPerStrip);
        // The area's top row chooses the starting strip, so the decoder is positioned for this
        // area only.
        int strip = stripReader.selectStrip(area.getY());

        LineRunDecoder lineDecoder = new LineRunDecoder(area, source.getWidth(), strip,
            source.getInfo().getPhotometric() != 1);
        this.tileArea = source.getLoadOptions();
        this.decoder = CcittDecoderFactory.create(source, stripReader, area, lineDecoder);
    }

    @Override
    public final MemoryManager getMemoryManager() {
        return this.tag;
    }

    @Override
    public final void setMemoryManager(MemoryManager value) {
        this.tag = value; 
    }

    @Override
    public void handleRegion(Rectangle2 area) {
        int[] pixels = this.decoder.decodeInts(area);
        Argb32Loader.load(area, new RegionForwarder(pixels, this.processor, area), this.tileArea);
    }

    @Override
    public final long getDataSize(Rectangle2 area) {
        // Example: a 100x20 area gives 100*16 = 1600 bytes per row and 20*1600 = 32000 bytes in
        // all; `getRowSize` returns a long, so the product is computed in long.
        return area.getHeight() * getRowSize(area);
    }

    @Override
    public final long getRowSize(Rectangle2 area) {
        return area.getWidth() * getBytesPerPixel();
    }

    @Override
    public final long getBytesPerPixel() {
        return 16;
    }

    /**
     * Keeps the pixels decoded for one area and serves sub-rectangles of it; it indexes them
     * row-major, with a stride equal to the rendered area's width.
     */
    private static class RegionForwarder implements RegionHandler
    {
        private final ImageProcessor processor;
        private final int[] pixels;
        /**
         * Holds its own copy of the decoded area, so later changes to the caller's rectangle do
         * not affect the equality test or the offsets.
         */
        private final Rectangle2 renderedArea = new Rectangle2();

        public RegionForwarder(int[] pixels, ImageProcessor processor, Rectangle2 area)
        {
            this.processor = processor;
            this.pixels = pixels;
            area.CloneTo(this.renderedArea);
        }

        @Override
        public final void handleRegion(Rectangle2 area)
        {
            // When the requested rectangle is exactly the decoded one, the buffer is passed on
            // without copying.
            if (Rectangle2.op_Equality(area, this.renderedArea))
            {
                this.processor.process(area, this.pixels, area.getLocation(), new Point2(area.getRight(), area.getBottom()));
            }
            else
            {
                int areaWidth = area.getWidth();
                int areaSize = areaWidth * area.getHeight();
                int[] result = new int[areaSize];

                // copy area data into region array
                int rowIndex = area.getTop() - this.renderedArea.getTop();
                // The source stride is the decoded width, not the requested width.
                int lineOffset = this.renderedArea.getWidth();
                // When the left and right edges match, the requested rows are contiguous and one
                // copy suffices. Example: decoded top 10 and width 50, requested top 14 and height
                // 3, copies 150 ints from index 200.
                if (area.getLeft() == this.renderedArea.getLeft() && area.getRight() == this.renderedArea.getRight())
                {
                    // copy all the area as is
                    System.arraycopy(this.pixels, rowIndex * lineOffset, result, 0, areaSize);
                }
                else
                {
                    int targetIndex = 0;
                    int resultRowStart;
                    int pixelsRowStart;
                    // Precondition: the requested area must lie inside the decoded area, or
                    // `System.arraycopy` throws `IndexOutOfBoundsException`.
                    int columnIndex = area.getLeft() - this.renderedArea.getLeft();

                    for (int i = 0, areaHeight = area.getHeight(); i < areaHeight; ++i)
                    {
                        // Example: decoded at (0,0) with width 50, requested at left 5, top 2,
                        // width 10. Row i is read from (2+i)*50+5, so 105, 155 and so on, and
                        // written at 0, 10, 20 and so on.
                        pixelsRowStart = rowIndex++ * lineOffset + columnIndex;
                        resultRowStart = targetIndex;
                        targetIndex += areaWidth;

                        // copy area row
                        System.arraycopy(this.pixels, pixelsRowStart, result, resultRowStart, areaWidth);
                    }
                }
                // The compact buffer holds exactly width*height ints for the requested area, with
                // its top-left location and (right, bottom) point.
                this.processor.process(area, result, area.getLocation(), new Point2(area.getRight(), area.getBottom()));
            }
        }
    }
}
