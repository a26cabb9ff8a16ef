/*
 * Wraps a MetafileGraphics renderer so that callers can draw rasters, paths, rectangles, polygons
 * and text with one call each. Each drawing method sets the pen, brush, font or text colour it
 * needs on the shared renderer just before issuing the draw. The renderer is built either on a new
 * page whose size is converted from pixels to points, or on an existing image's natural size at 96
 * dpi. getRenderer turns what has been drawn into an image.
 */
package com.belvovio.editor.internal.c.a.pd.internal.painter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics6.MetafileGraphics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.svg3.SvgImage2;

public class ImageGraphics {

    /**
     * The single drawing target for every method. Its pen, brush, font and colour are assigned by
     * whichever draw method runs, immediately before that method draws.
     */
    private final MetafileGraphics renderer;

    /**
     * Creates new instance of {@link ImageGraphics} class rendering onto a new page
     *
     * @param w   Width of result image in pixels
     * @param h   Height of result image in pixels
     * @param dpi Resolution to calculate page size
     */
    public ImageGraphics(int w, int h, int dpi) {
        // Converts pixels to points at 72 points per inch and rounds to an int. For example, w =
        // 1000 at dpi = 300 gives 1000 * 72 / 300 = 240, and w = 800 at dpi = 96 gives 600.
        int W = TypeHelper.toInt(ExtendedMath.roundToEven(w * 72F / dpi)),
                H = TypeHelper.toInt(ExtendedMath.roundToEven(h * 72F / dpi));

        Page2 page = new Page2(W, H);
        // The page is sized in points, while the renderer keeps the original dpi.
        renderer = new MetafileGraphics(page, dpi);
    }

    /**
     * Creates new instance of {@link ImageGraphics} class rendering onto the given image
     *
     * @param svgImage image to render on
     */
    public ImageGraphics(SvgImage2 svgImage) {
        // Reload the data source when the size is not known yet
        if (svgImage.getNaturalSize() == null)
            svgImage.getDataLoader().setDataSource(svgImage.getDataLoader().getDataSource());

        // Reads the natural size after the possible reload above, because it may only become
        // available once the data source is reset. The resolution is fixed at 96 dpi, unlike the
        // page constructor.
        renderer = new MetafileGraphics(svgImage.getNaturalSize(), 96);
    }

    public final void drawImage(RasterImage4 raster, Point2 position) {
        // The source is the raster's full bounds and the destination has the raster's own size, so
        // the image is placed at the position without scaling.
        renderer.drawImage(RectangleF2.to_RectangleF(raster.getBounds()), RectangleF2.to_RectangleF(new Rectangle2(position, raster.getSize())), raster);
    }

    public final void drawImage(RasterImage4 raster, Point2 position, Size2 size) {
        // The same full source is stretched or shrunk to the given size.
        renderer.drawImage(RectangleF2.to_RectangleF(raster.getBounds()), RectangleF2.to_RectangleF(new Rectangle2(position, size)), raster);
    }

    public final void drawImageInRect(Rectangle2 srcRect, Rectangle2 destRect, RasterImage4 raster) {
        renderer.drawImage(RectangleF2.to_RectangleF(srcRect).Clone(), RectangleF2.to_RectangleF(destRect).Clone(), raster);
    }

    public final void drawBrushedPath(Pen2 brush, Rectangle2 rect, float offset, float scale) {
        renderer.setPen(brush);
        // Only the pen is set here and the final flag is false. drawTexturedPath also sets a brush
        // and passes true.
        renderer.drawAt(rect.Clone(), offset, scale, false);
    }

    public final void drawTexturedPath(Pen2 brush, Brush2 backBrush, Rectangle2 rect, float offset, float scale) {
        renderer.setPen(brush);
        renderer.setBrush(backBrush);
        renderer.drawAt(rect.Clone(), offset, scale, true);
    }

    public final void drawQuad(Pen2 brush, PointF2 p1, PointF2 p2, PointF2 p3, PointF2 p4) {
        renderer.setPen(brush);
        renderer.drawPolygon(new PointF2[]{p1, p2, p3, p4});
    }

    public final void drawString(Font2 font, String text, Point2 position, Color2 color) {
        renderer.setFont(font);
        renderer.setTextColor(color.Clone());
        renderer.drawString(text, position.Clone());
    }

    public final void drawPolygon(Pen2 pen, int x1, int y1, int x2, int y2) {
        PointF2[] polygon = {new PointF2(x1, y1), new PointF2(x2, y2)};
        renderer.setPen(pen);
        renderer.fillPolygon(polygon);
    }

    public final void drawPath(Pen2 pen, GraphicsPath3 path) {
        renderer.setPen(pen);
        // Passing false draws with the pen alone. drawTexturedPathOutline sets a brush and passes
        // true.
        renderer.drawPath(path, false);
    }

    public final void drawTexturedPathOutline(Pen2 pen, Brush2 brush, GraphicsPath3 path) {
        renderer.setPen(pen);
        renderer.setBrush(brush);
        renderer.drawPath(path, true);
    }

    public final void drawRectangle(Pen2 pen, int x1, int y1, int x2, int y2) {
        RectangleF2 rect = new RectangleF2(x1, y1, x2, y2);
        renderer.setPen(pen);
        // The pen-only form of the rectangle draw. drawTexturedRectangle adds a brush and passes
        // true.
        renderer.drawRectangle(rect, false);
    }

    public final void drawTexturedRectangle(Pen2 pen, Brush2 brush, int x1, int y1, int x2, int y2) {
        RectangleF2 rect = new RectangleF2(x1, y1, x2, y2);
        renderer.setPen(pen);
        renderer.setBrush(brush);
        renderer.drawRectangle(rect, true);
    }

    public final SvgImage2 getRenderer() {
        // Converts everything drawn so far into an image, so call this after the drawing calls.
        return renderer.toBitmap();
    }

}
