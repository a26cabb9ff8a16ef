/*
 * Builds the vector page model for one page of an SvgImage2 source. createDrawing sizes the page
 * in points from the page size plus a border on each side, then renderContent attaches a canvas
 * holding an optional background fill and the source frame, which PageRasterizer.placeContent
 * scales into the bordered page area. The watermark is added last. renderContent reads pageSize,
 * so it only works after createDrawing has set it, and getPageSize returns null until the first
 * createDrawing call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasters.CachedRaster;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering4.WatermarkRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.svg3.SvgImage2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.BackgroundPageSettings;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageOptions;

/**
 * Class for rasterization models of background image in vector image.
 */
public class BackgroundPageRenderer extends WatermarkRasterizer {
    // page source
    private final SvgImage2 pageSource;
    // source page index
    private final int pageIndex;

    /**
     * Replaced on every createDrawing call; it is the root that the content canvas is attached to.
     */
    private Page2 pageSize;
    /**
     * Overwritten by renderContent from the options on each render.
     */
    private DrawingColor backgroundColor = DrawingColor.White;

    /**
     * Initializes a new instance of the {@link BackgroundPageRenderer} class.
     *
     * @param pageSource Source of the page.
     * @param pageIndex  Index of the page.
     */
    public BackgroundPageRenderer(SvgImage2 pageSource, int pageIndex) {
        this.pageSource = pageSource;
        this.pageIndex = pageIndex;
    }

    /**
     * Gets the index of the page.
     *
     * @return {@link BackgroundPageRenderer#pageIndex}
     */
    public int getPageIndex() {
        return this.pageIndex;
    }

    /**
     * Gets the size of the page.
     *
     * @return {@link BackgroundPageRenderer#pageSize}
     */
    public Page2 getPageSize() {
        return this.pageSize;
    }

    @Override
    public Page2 createDrawing(PageOptions pageOptions, Rectangle2 bounds) {
        // The cast on the renderContent call below requires BackgroundPageSettings. The page size
        // counts the border twice, so a width of 800 pixels with borderX 10 is converted as 820
        // pixels.
        checkOptions(BackgroundPageSettings.class, pageOptions);
        // size in points
        pageSize = new Page2(
                (float) UnitConverter.pixelsToPoints(pageOptions.getPageWidth() + (pageOptions.getBorderX() * 2)),
                (float) UnitConverter.pixelsToPoints(pageOptions.getPageHeight() + (pageOptions.getBorderY() * 2)));

        renderContent((BackgroundPageSettings) pageOptions, bounds);

        // Runs after renderContent so it is applied to the page that already holds the content.
        WatermarkRasterizer.drawWatermark(pageSize, this.pageSource, DrawingColor.White);

        return this.pageSize;
    }

    private void renderContent(BackgroundPageSettings options, Rectangle2 selectionBounds) {
        CanvasElement canvasElement = new CanvasElement();
        // Every node this renderer adds hangs under this one canvas.
        pageSize.addChild(canvasElement);
        // get some color
        backgroundColor = new DrawingColor(options.getBackgroundColor().toArgb());

        // Page index 0 gets a fill only for a non-white colour, while index 1 gets one for any
        // non-empty colour, white included. Any other index never gets a fill.
        if (((pageIndex == 0) && DrawingColor.isNotEqual(backgroundColor, DrawingColor.White))
                || ((pageIndex == 1) && !backgroundColor.isEmpty())) {
            // Fill background
            PathShape backgroundRectangle = PathShape.fromRectangle(
                    new com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2(
                            0f,                 // x
                            0f,                 // y
                            pageSize.getX(),    // width
                            pageSize.getY()));  // height

            // The rectangle spans the whole page, border included, because its size comes from
            // pageSize.
            backgroundRectangle.setBrush(new SolidBrush2(backgroundColor));

            canvasElement.addChild((Shape2) backgroundRectangle);
        }
        // An existing frame on the loader is reused; a new one is created only when getFrame
        // returns null.
        CachedRaster dataLoader = this.pageSource.getDataLoader();
        Page2 page = dataLoader.getFrame() == null
                ? dataLoader.createFrame() : dataLoader.getFrame();

        CanvasElement contents = new CanvasElement();
        canvasElement.addChild(contents);
        // Source bounds start at (0,0) and take the frame's rounded size converted at a fixed 96
        // DPI.
        RectangleF2 sourceBounds = new RectangleF2(0, 0,
                (float) UnitConverter.pixelsToPointsAtDpi(page.getRoundedX(), 96.0),
                (float) UnitConverter.pixelsToPointsAtDpi(page.getRoundedY(), 96.0));

        // Sets the transform on contents that maps sourceBounds, or the selection when it has a
        // positive size, into the page area inside the border.
        PageRasterizer.placeContent(contents, options.getPageWidth(), options.getPageHeight(), options.getBorderX(), options.getBorderY(), 96, sourceBounds, RectangleF2.to_RectangleF(selectionBounds));

        // Only the frame's first child is taken, and it is added under contents so that it gets
        // the transform set just above.
        contents.addChild(page.getChild(0));
    }
}
