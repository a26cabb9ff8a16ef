package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.svg.graphics;

import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.Font;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.c.a.i.Pen;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.svg.SvgImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p233.z1;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p394.z8;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z83;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p671.z4;

/**
 * Every drawing method hands the recorder its pen, brush, font or color first and the geometry
 * last; new methods should keep that order.
 */
public class SvgGraphics2D {

    /**
     * All drawing calls go to this recorder, and endRecording returns the image it has built.
     */
    private z1 recorder;

    /**
     * Initializes a new instance of the SvgGraphics2D class.
     *
     * @param width The target width of image.
     * @param height The target height of image.
     * @param dpi The image dpi.
     */
    public SvgGraphics2D(int width, int height, int dpi) {
        // Pixels become points at 72 per inch, e.g. width 960 at 96 dpi gives 960 * 72 / 96 = 720.
        // The arithmetic is in float, so a large width cannot overflow int here, and a dpi of 0
        // divides by zero in float rather than throwing.
        int widthPt = z4.m5(z83.m4((((float) (width * 72f)) / ((float) dpi))));
        int heightPt = z4.m5(z83.m4((((float) (height * 72f)) / ((float) dpi))));

        // The recorder gets the size in points and the dpi separately.
        z8 size = new z8(widthPt, heightPt);
        recorder = new z1(size, dpi);
    }

    /**
     * Initializes a new instance of the SvgGraphics2D class to edit the specified SVG image.
     *
     * @param image The vector image.
     */
    public SvgGraphics2D(SvgImage image) {
        // An existing image is always edited at a fixed 96 dpi, with the size taken from the
        // image.
        recorder = new z1(image.l(), 96);
    }

    /**
     * Draws the specified image using its original physical size at the location specified by a coordinate pair.
     *
     * @param image The image to draw.
     * @param point Top left coordinates of drawn result
     */
    public final void drawImage(RasterImage image, Point point) {
        // The source is the whole image and the destination has the same size, so the image is
        // drawn unscaled with its top left at point.
        recorder.m1(
                RectangleF.to_RectangleF(image.getBounds()),
                RectangleF.to_RectangleF(new Rectangle(point, image.getSize())),
                image);
    }

    /**
     * Draws the specified image at the specified location and with the specified size.
     *
     * @param image The image to draw.
     * @param point Top left coordinates of drawn result
     * @param size The size of drawn result
     */
    public final void drawImage(RasterImage image, Point point, Size size) {
        // The whole image is drawn into the given size, so it is stretched or shrunk when the
        // sizes differ.
        recorder.m1(
                RectangleF.to_RectangleF(image.getBounds()),
                RectangleF.to_RectangleF(new Rectangle(point, size)),
                image);
    }

    /**
     * Draws the specified portion of the specified Image at the specified location and with the specified size.
     *
     * @param srcRect The rectangle to copy from source
     * @param destRect The rectangle to draw image portion
     * @param image The image to draw.
     */
    public final void drawImage(Rectangle srcRect, Rectangle destRect, RasterImage image) {
        // Only the srcRect portion of the image is drawn, scaled into destRect.
        recorder.m1(RectangleF.to_RectangleF(srcRect).Clone(),
                RectangleF.to_RectangleF(destRect).Clone(),
                image);
    }

    /**
     * Draws an arc representing a portion of an ellipse specified by a Rectangle structure.
     *
     * @param pen A Pen that determines the color, width, and style of the arc.
     * @param rect A Rectangle structure that represents the rectangular bounds of the ellipse from which the arc is
     * drawn.
     * @param startAngle The starting angle of the arc measured in degrees clockwise from the x-axis.
     * @param sweepAngle The sweep angle of the arc in degrees.
     */
    public final void drawArc(Pen pen, Rectangle rect, float startAngle, float sweepAngle) {
        recorder.m1(pen);
        // false records an outline only; fillArc passes true after recording a brush.
        recorder.m1(rect.Clone(), startAngle, sweepAngle, false);
    }

    /**
     * Fills the interior of an arc representing a portion of an ellipse specified by a Rectangle structure.
     *
     * @param pen A Pen that determines the color, width, and style of the arc.
     * @param brush A Brush that determines the characteristics of the fill.
     * @param rect A Rectangle structure that represents the rectangular bounds of the ellipse from which the arc is
     * drawn.
     * @param startAngle The starting angle of the arc measured in degrees clockwise from the x-axis.
     * @param sweepAngle The sweep angle of the arc in degrees.
     */
    public final void fillArc(Pen pen, Brush brush, Rectangle rect, float startAngle, float sweepAngle) {
        recorder.m1(pen);
        recorder.m1(brush);
        recorder.m1(rect.Clone(), startAngle, sweepAngle, true);
    }

    /**
     * Draws a cubic Bezier curve defined by four ordered pairs that represent points.
     *
     * @param pen A Pen that determines the color, width, and style of the curve.
     * @param start Start point of the Bezier curve.
     * @param firstControlPoint The first control point for the curve.
     * @param secondControlPoint The second control point for the curve.
     * @param end The ending point of the curve.
     */
    public final void drawCubicBezier(Pen pen, PointF start, PointF firstControlPoint, PointF secondControlPoint,
            PointF end) {
        recorder.m1(pen);
        // The array order is start, first control point, second control point, end.
        recorder.m1(new PointF[] { start, firstControlPoint, secondControlPoint, end });
    }

    /**
     * Draws the specified text string at the specified location with the specified Font and Color.
     *
     * @param font Font that defines the text format of the string.
     * @param drawString String to draw.
     * @param point The location of the drawn string.
     * @param color Color of drawn text.
     */
    public final void drawString(Font font, String drawString, Point point, Color color) {
        // The font and color are recorded before the text, matching the style-then-shape order of
        // the other methods.
        recorder.m1(font);
        recorder.m1(((Color) (color)).Clone());
        recorder.m1(drawString, point.Clone());
    }

    /**
     * Draws a line connecting two points specified by the coordinate pairs.
     *
     * @param pen A Pen that determines the color, width, and style of the line.
     * @param x1 The x-coordinate of the first point.
     * @param y1 The y-coordinate of the first point.
     * @param x2 The x-coordinate of the second point.
     * @param y2 The y-coordinate of the second point.
     */
    public final void drawLine(Pen pen, int x1, int y1, int x2, int y2) {
        // The int coordinates are widened to float. The two-point array goes to m2, not the m1
        // array overload that drawCubicBezier uses.
        PointF[] points = new PointF[] { new PointF(((float) x1), ((float) y1)), new PointF(((float) x2), ((float) y2)) };
        recorder.m1(pen);
        recorder.m2(points);
    }

    /**
     * Draws the specified path.
     *
     * @param pen A Pen that determines the color, width, and style of the line.
     * @param path The path to draw.
     */
    public final void drawPath(Pen pen, GraphicsPath path) {
        recorder.m1(pen);
        // The false and true flags separate stroke from fill, in the same way as for arcs and
        // rectangles.
        recorder.m1(path, false);
    }

    /**
     * Fills the interior of the specified path.
     *
     * @param pen A Pen that determines the color, width, and style of the path.
     * @param brush A Brush that determines the characteristics of the fill.
     * @param path The path to fill.
     */
    public final void fillPath(Pen pen, Brush brush, GraphicsPath path) {
        recorder.m1(pen);
        recorder.m1(brush);
        recorder.m1(path, true);
    }

    /**
     * Draws a rectangle specified by a coordinate pair, a width, and a height.
     *
     * @param pen A Pen that determines the color, width, and style of the rectangle.
     * @param x The x-coordinate of the upper-left corner of the rectangle to draw.
     * @param y The y-coordinate of the upper-left corner of the rectangle to draw.
     * @param width The width of the rectangle to draw.
     * @param height The height of the rectangle to draw.
     */
    public final void drawRectangle(Pen pen, int x, int y, int width, int height) {
        recorder.m1(pen);
        // The int arguments become a float rectangle, and false means no fill.
        recorder.m1(new RectangleF(x, y, width, height), false);
    }

    /**
     * Fills the interior of a rectangle specified by a pair of coordinates, a width, and a height.
     *
     * @param pen A Pen that determines the color, width, and style of the rectangle.
     * @param brush A Brush that determines the characteristics of the fill.
     * @param x The x-coordinate of the upper-left corner of the rectangle to fill.
     * @param y The y-coordinate of the upper-left corner of the rectangle to fill.
     * @param width The width of the rectangle to fill.
     * @param height The height of the rectangle to fill.
     */
    public final void fillRectangle(Pen pen, Brush brush, int x, int y, int width, int height) {
        recorder.m1(pen);
        recorder.m1(brush);
        recorder.m1(new RectangleF(x, y, width, height), true);
    }

    /**
     * Finishes recording graphics and returns result image.
     *
     * @return New image object that contains recorded graphics.
     */
    public final SvgImage endRecording() {
        return recorder.m1();
    }
}
