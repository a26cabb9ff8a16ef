/*
 * Builds a vector page for a raster image. createDrawing sizes the page from the page options,
 * with borders on both sides. drawPage then adds a canvas whose matrix scales the image's pixel
 * space onto the page area, shifts it past the border and applies a rounding correction. An
 * optional solid background is added to that canvas before the image, which is embedded as PNG
 * bytes in a bitmap shape. drawPage reads page, so page must be assigned first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CompositeElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering4.WatermarkRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.BackgroundPageSettings;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PngOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class ImagePageRenderer extends WatermarkRasterizer {
    private final RasterImage4 sourceImage;
    private final int mode;
    /**
     * The page being built; it is replaced and returned on each createDrawing call.
     */
    private Page2 page;
    /**
     * drawPage overwrites this with the options' background colour before the fill test.
     */
    private DrawingColor background = DrawingColor.White;

    public ImagePageRenderer(RasterImage4 sourceImage, int mode) {
        if (sourceImage == null)
            throw new ArgumentNullException("sourceImage");

        this.sourceImage = sourceImage;
        this.mode = mode;
    }

    @Override
    public Page2 createDrawing(PageOptions pageOptions, Rectangle2 region) {

        BackgroundPageSettings imageOptions = checkOptions(BackgroundPageSettings.class, pageOptions);

        // Borders count twice: a page width of 800 with borderX 10 gives 820 pixels, converted to
        // points at 96 DPI. Height follows the same rule.
        float width = (float) UnitConverter.pixelsToPointsAtDpi(
                pageOptions.getPageWidth() + pageOptions.getBorderX() * 2.0f, 96.0);

        float height = (float) UnitConverter.pixelsToPointsAtDpi(
                pageOptions.getPageHeight() + pageOptions.getBorderY() * 2.0f, 96.0);

        this.page = new Page2(width, height);
        drawPage(imageOptions);
        return this.page;
    }

    private void drawPage(BackgroundPageSettings options) {
        float imageWidth = this.sourceImage.getWidth();
        float imageHeight = this.sourceImage.getHeight();

        this.background = new DrawingColor(options.getBackgroundColor().toArgb());

        // add empty canvas with transformation
        CanvasElement canvasElement = new CanvasElement();

        RectangleF2 rectangle = new RectangleF2(0.0f, 0.0f, imageWidth, imageHeight);
        // This is the scale from image pixels to the page area; a 400-pixel-wide image with a page
        // width of 800 gives scaleX 2.
        float scaleX = options.getPageWidth() / rectangle.getWidth();
        float scaleY = options.getPageHeight() / rectangle.getHeight();

        canvasElement.setTransform(new Matrix2(scaleX, 0.0f, 0.0f, scaleY, 0.0f, 0.0f));

        canvasElement.getTransform().translate(-rectangle.getX(), -rectangle.getY(), 0);
        // The border is divided by the scale so that, once scaled, it comes out at its own size:
        // borderX 10 with scaleX 2 translates by 5 image pixels.
        canvasElement.getTransform().translate(options.getBorderX() / scaleX, options.getBorderY() / scaleY, 0);

        // The ratio of the page's exact extents to its rounded ones, applied as a further scale on
        // the canvas.
        float correctionX = this.page.getX() / this.page.getRoundedX();
        float correctionY = this.page.getY() / this.page.getRoundedY();

        canvasElement.getTransform().scale(correctionX, correctionY);

        this.page.addChild(canvasElement);

        // fill the page background depending on the mode
        if ((this.mode == 0 && DrawingColor.isNotEqual(this.background, DrawingColor.White))
                || (this.mode == 1 && !this.background.isEmpty())) {

            CanvasElement backgroundElement = new CanvasElement();
            PathShape backgroundShape = new PathShape();
            backgroundShape.setBrush(new SolidBrush2(this.background));

            PathFigure pathFigure = new PathFigure();
            // The background has its own identity matrix and a rectangle spanning the page's
            // rounded extents. It is added to the canvas before the bitmap.
            backgroundElement.setTransform(new Matrix2());

            pathFigure.addPoints(new PointF2[]
                    {
                            new PointF2(0.0f, 0.0f),
                            new PointF2(0.0f, this.page.getRoundedY()),
                            new PointF2(this.page.getRoundedX(), this.page.getRoundedY()),
                            new PointF2(this.page.getRoundedX(), 0.0f)
                    });
            backgroundShape.addChild(pathFigure);
            backgroundElement.addChild((Shape2) backgroundShape);

            canvasElement.addChild(backgroundElement);
        }

        // The bitmap occupies the image's pixel rectangle at the origin, and the canvas matrix
        // maps it onto the page.
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 rect =
                new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2(
                        0, 0, sourceImage.getWidth(), sourceImage.getHeight());
        drawImage(canvasElement, canvasElement.getTransform(), rect, this.sourceImage);
    }

    private static void drawImage(CompositeElement element, Matrix2 transform,
                                  com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 object,
                                  RasterImage4 rasterImage) {
        byte[] bytes;
        MemoryStream2 resultStream = new MemoryStream2();

        try {
            PngOptions2 pngOptions = new PngOptions2();
            // Raw-data use is turned off before saving and is not restored, so the image keeps
            // this setting after the call.
            rasterImage.setUseRawData(false);

            rasterImage.save(resultStream, pngOptions, rasterImage.getBounds());
            // The bytes are copied out before the finally block disposes the stream.
            bytes = resultStream.toArray();
        } finally {
            resultStream.dispose();
        }

        BitmapShape bitmapShape = new BitmapShape(new PointF2(object.getX(), object.getY()),
                new SizeF2(object.getWidth(), object.getHeight()), bytes);

        element.addChild(bitmapShape);
    }
}
