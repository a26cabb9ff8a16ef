package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CompositeElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PageContentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics.MetafileGraphics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile3.MetafileHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.PageDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering4.WatermarkRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.WmfImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageLayoutOptions;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageOptions;

/**
 * Class for rasterization models of page in vector image.
 */
public class PagePageRenderer extends WatermarkRasterizer {
    // page source
    private final WmfImage2 pageHost;
    // page mode
    private final int pageMode;

    private Page2 pageSize;
    private DrawingColor backgroundColor = DrawingColor.White;

    /**
     * Initializes a new instance of the {@link PagePageRenderer} class.
     *
     * @param pageHost  Source of the page.
     * @param pageMode Mode of the page.
     */
    public PagePageRenderer(WmfImage2 pageHost, int pageMode) {
        this.pageHost = pageHost;
        this.pageMode = pageMode;
    }

    /**
     * Gets the mode of the page.
     *
     * @return {@link PagePageRenderer#pageMode}
     */
    public int getPageMode() {
        return this.pageMode;
    }

    /**
     * Gets the size of the page.
     *
     * @return {@link PagePageRenderer#pageSize}
     */
    public Page2 getPageSize() {
        return this.pageSize;
    }

    /**
     * Gets the page host.
     *
     * @return {@link PagePageRenderer#pageHost}
     */
    public WmfImage2 getPageHost() {
        return this.pageHost;
    }

    /**
     * Adds the contents of a metafile page to the CompositeElement.
     * @param contentsRoot Target root element.
     * @param image Source metafile.
     * @param context Render context.
     * @param pageIndex Page index for rendering.
     */
    public static void renderDocumentTo(CompositeElement contentsRoot, WmfImage2 image, StreamContainer2 context, int pageIndex) {
        PageContentBuilder builder = createPageModel(image, context, pageIndex);
        contentsRoot.addChild(builder.getRootShape());
    }

    /**
     * Creates the page model.
     *
     * @param image     The image.
     * @param context   The context.
     * @param pageIndex Index of the page.
     * @return Page model.
     */
    public static PageContentBuilder createPageModel(WmfImage2 image, StreamContainer2 context, int pageIndex) {
        // Draws the requested page of image into a MetafileGraphics over its raster; that graphics
        // object is itself returned as the builder.
        MetafileGraphics target = new MetafileGraphics(image.getRaster());
        new PageDrawer(image, target, pageIndex).draw();

        return target;
    }

    @Override
    public Page2 createDrawing(PageOptions pageOptions, Rectangle2 bounds) {
        // Sizes the page as the background renderer does, but at an explicit 96 DPI. The watermark
        // is skipped when pageMode is 1.
        VectorRasterizationOptions options = checkOptions(VectorRasterizationOptions.class, pageOptions);
        // size in points
        pageSize = new Page2(
                (float) UnitConverter.pixelsToPointsAtDpi(pageOptions.getPageWidth() + (pageOptions.getBorderX() * 2), 96.0),
                (float) UnitConverter.pixelsToPointsAtDpi(pageOptions.getPageHeight() + (pageOptions.getBorderY() * 2), 96.0));

        renderContent(options, bounds);

        if (pageMode != 1)
            WatermarkRasterizer.drawWatermark(pageSize, this.pageHost, DrawingColor.White);

        return this.pageSize;
    }

    private void renderContent(VectorRasterizationOptions options, Rectangle2 selectionBounds) {
        MetafileHeader image = pageHost.getRaster();
        CanvasElement canvasElement = new CanvasElement();
        pageSize.accept(canvasElement);
        // get some color
        backgroundColor = new DrawingColor(options.getBackgroundColor().toArgb());

        // A fill is added only in mode 0 with a non-white colour, or mode 1 with a non-empty
        // colour. It is added before the page element, so it comes first in child order.
        if (((pageMode == 0) && DrawingColor.isNotEqual(backgroundColor, DrawingColor.White))
                || ((pageMode == 1) && !backgroundColor.isEmpty())) {
            // Fill background
            PathShape backgroundRectangle = PathShape.fromRectangle(
                    new com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2(
                            0f,                 // x
                            0f,                 // y
                            pageSize.getX(),    // width
                            pageSize.getY()));  // height
            backgroundRectangle.setBrush(new SolidBrush2(backgroundColor));

            canvasElement.addChild((Shape2) backgroundRectangle);
        }

        CanvasElement canvasElementPage = new CanvasElement();
        canvasElement.addChild(canvasElementPage);

        RectangleF2 contentBounds = RectangleF2.to_RectangleF(image.getBoundsInfo().getBounds());
        // With an empty origin, the bounds are moved to (0,0) and keep their size, so placeContent
        // subtracts no origin offset.
        if (image.hasEmptyOrigin()) {
            // offset bounds to (0,0) coordinates here
            contentBounds = new RectangleF2(PointF2.getEmpty(), contentBounds.getSize());
        }

        // The crop is the metafile bounds intersected with the selection. If that intersection has
        // no positive width and height, placeContent treats it as no crop.
        RectangleF2 cropRectangle = RectangleF2.to_RectangleF(image.getBoundsInfo().intersect(RectangleF2.to_RectangleF(selectionBounds)));
        MetafileGraphics graphics = new MetafileGraphics(image);
        PageLayoutOptions opt1 = TypeHelper.castTo(options, PageLayoutOptions.class);
        // Without PageLayoutOptions, page 0 is drawn.
        int pageNumber = opt1 != null ? opt1.getPageNumber() : 0;
        new PageDrawer(pageHost, graphics, pageNumber).draw();
        canvasElementPage.addChild(graphics.getCleanedContents());
        PageRasterizer.placeContent(canvasElementPage, options.getPageWidth(), options.getPageHeight(),
                options.getBorderX(), options.getBorderY(), 96, contentBounds.Clone(), cropRectangle.Clone());
        // Only for a non-empty origin with a non-zero rotation, the translation is removed from
        // the matrix. M11 to M22 keep the scale and rotation, while dx and dy become 0.
        if (!image.hasEmptyOrigin()) {
            // when the render state has a rotation, drop the translation from the matrix
            if ((graphics.getState2().getResourceDict().getRotation() != 0)
                    || (graphics.getState2().getResourceDict().getRotation() != 0)) {
                Matrix2 m = canvasElementPage.getTransform();
                canvasElementPage.setTransform(new Matrix2(m.getM11(), m.getM12(), m.getM21(), m.getM22(), 0f, 0f));
            }
        }
    }
}
