package com.belvovio.editor.internal.c.a.i.internal.render;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Static helpers of the drawing6 graphics: page unit conversion (unit codes 0 world, 1 display,
 * 2 pixel, 3 point, 4 inch, 5 document, 6 millimeter), default resolution, page transforms,
 * gamma and clip shape simplification.
 */
public final class ColorMatrixHelper
{
    private static float defaultDpi = 0;

    private ColorMatrixHelper() { }

    /**
     * The resolution a new image or device reports when it has none of its own: the screen
     * resolution, or 96 without a display. Filled on first use.
     */
    public static float getDefaultDpi()
    {
        if (defaultDpi == 0)
        {
            int dpi = 96;
            if (!GraphicsEnvironment.isHeadless())
            {
                try
                {
                    dpi = Toolkit.getDefaultToolkit().getScreenResolution();
                }
                catch (RuntimeException | Error ex)
                {
                    dpi = 96;
                }
            }
            defaultDpi = dpi;
        }
        return defaultDpi;
    }

    /**
     * The screen size in pixels, or 800x600 without a display.
     */
    public static Dimension getScreenSize()
    {
        return GraphicsEnvironment.isHeadless() ? new Dimension(800, 600) : Toolkit.getDefaultToolkit().getScreenSize();
    }

    public static float getDefaultDpiX()
    {
        return getDefaultDpi();
    }

    public static float getDefaultDpiY()
    {
        return getDefaultDpi();
    }

    /**
     * World, display and pixel (codes 0, 1, 2) are device units: they depend on the resolution only.
     */
    public static boolean isPixelUnit(int unit)
    {
        return unit == 0 || unit == 1 || unit == 2;
    }

    /**
     * Returns -1, 0 or 1; values closer than 0.005 compare equal.
     */
    public static int compareValues(double left, double right)
    {
        double diff = left - right;
        return Math.abs(diff) < 0.005 ? 0 : (int) Math.signum(diff);
    }

    /**
     * Converts a value from one unit to another through inches; device units use the given
     * resolutions.
     */
    public static double convertUnits(int unitFrom, int unitTo, double value, float sourceDpi, float targetDpi)
    {
        if (isPixelUnit(unitFrom) && isPixelUnit(unitTo) && sourceDpi == targetDpi)
        {
            return value;
        }
        double result;
        switch (unitFrom)
        {
            case 0:
            case 1:
            case 2:
                result = value / sourceDpi;
                break;
            case 3:
                result = value / 72.0;
                break;
            case 4:
                result = value;
                break;
            case 5:
                result = value / 300.0;
                break;
            case 6:
                result = value / 25.4f;
                break;
            default:
                throw new ArgumentException("Invalid GraphicsUnit");
        }
        switch (unitTo)
        {
            case 0:
            case 1:
            case 2:
                result *= targetDpi;
                break;
            case 3:
                result *= 72.0;
                break;
            case 4:
                break;
            case 5:
                result *= 300.0;
                break;
            case 6:
                result *= 25.4f;
                break;
            default:
                throw new ArgumentException("Invalid GraphicsUnit");
        }
        return result;
    }

    /**
     * Converts a value at the default resolution.
     */
    public static double convertUnits(int unitFrom, int unitTo, double value)
    {
        return convertUnits(unitFrom, unitTo, value, getDefaultDpiY(), getDefaultDpiY());
    }

    /**
     * The scale from unitFrom to unitTo at the given resolution: equal units give dpi over the
     * default resolution (1 for pixels), display and pixel give 1, any other pair the inch factor
     * of unitFrom times dpi.
     */
    public static float convertUnits(int unitFrom, int unitTo, float dpi)
    {
        double result = 1;
        if (unitFrom == unitTo && dpi != getDefaultDpiY() && unitTo != 2)
        {
            result = dpi / getDefaultDpiY();
        }
        else if (unitFrom != unitTo && (unitFrom != 1 || unitTo != 2) && (unitTo != 1 || unitFrom != 2))
        {
            result = convertUnits(unitFrom, 4, result) * dpi;
        }
        return (float) result;
    }

    public static RectangleF2 convertUnits(int unitFrom, int unitTo, RectangleF2 source)
    {
        return new RectangleF2(
            (float) convertUnits(unitFrom, unitTo, (double) source.getX()),
            (float) convertUnits(unitFrom, unitTo, (double) source.getY()),
            (float) convertUnits(unitFrom, unitTo, (double) source.getWidth()),
            (float) convertUnits(unitFrom, unitTo, (double) source.getHeight()));
    }

    /**
     * The world transform followed by the page scale in pixels (page unit to pixels times the page
     * scale); for the display unit, or a scale of 1, the given transform itself is returned.
     */
    public static AffineTransform createPageTransform(AffineTransform transform, int pageUnit, float pageScale)
    {
        AffineTransform result = null;
        if (pageUnit != 1)
        {
            double scale = convertUnits(pageUnit, 2, (double) pageScale);
            if (Math.abs(scale - 1.0) > Float.MIN_VALUE)
            {
                result = AffineTransform.getScaleInstance(scale, scale);
            }
        }
        if (result != null)
        {
            result.concatenate(transform);
        }
        else
        {
            result = transform;
        }
        return result;
    }

    /**
     * A fresh copy of the device transform of the graphics (maps device pixels, identity on images).
     */
    public static AffineTransform getPixelTransform(Rasterizer graphics)
    {
        return new AffineTransform(graphics.getGraphics2D().getDeviceConfiguration().getDefaultTransform());
    }

    /**
     * The same for a graphics given by its Java2D context (the c.a.e RenderContext2's getGraphics()).
     */
    public static AffineTransform getPixelTransform(Graphics2D graphics)
    {
        return new AffineTransform(graphics.getDeviceConfiguration().getDefaultTransform());
    }

    /**
     * Raises one 0..255 channel (a byte or int; only its low 8 bits are read) to the gamma and
     * scales it back to 0..255.
     */
    public static int applyGammaChannel(int component, double gamma)
    {
        return (int) (Math.round(255 * Math.pow((double) (component & 255) / 255, gamma)) & 0xffL);
    }

    /**
     * Each channel becomes the mean of the pixel and the mean of it and its four neighbours
     * (missing neighbours at the edges count as the pixel itself). Reads from the source only.
     */
    public static Bitmap2 smooth(Bitmap2 source)
    {
        Bitmap2 target = (Bitmap2) source.deepClone();
        int width = source.getWidth();
        int height = source.getHeight();
        int[][] argb = new int[width][height];
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
                argb[x][y] = source.getPixel(x, y).toArgb();

        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
            {
                int[] around = { argb[x][y], argb[Math.max(0, x - 1)][y], argb[x][Math.min(height - 1, y + 1)],
                    argb[x][Math.max(0, y - 1)], argb[Math.min(width - 1, x + 1)][y] };
                int result = 0;
                for (int shift = 0; shift < 32; shift += 8)
                {
                    int sum = 0;
                    for (int c : around)
                        sum += (c >>> shift) & 0xff;
                    int channel = (sum / 5 + ((argb[x][y] >>> shift) & 0xff)) / 2;
                    result |= channel << shift;
                }
                target.setPixel(x, y, Color2.fromArgb(result));
            }
        return target;
    }

    public static Shape transform(Shape source, AffineTransform transform)
    {
        return simplify(transform.createTransformedShape(source));
    }

    /**
     * A path of exactly four straight corners that form an axis-aligned rectangle becomes a
     * Rectangle2D.Double; any other shape (curves, fewer or more corners) is returned as is.
     */
    public static Shape simplify(Shape shape)
    {
        if (shape == null)
        {
            return null;
        }
        double[] coords = new double[6];
        Point2D.Double[] pts = { null, null, null, null };
        int count = 0;
        PathIterator iter = shape.getPathIterator(null);
        if (iter.isDone())
        {
            return shape;
        }
        for (; !iter.isDone(); iter.next())
        {
            switch (iter.currentSegment(coords))
            {
                case PathIterator.SEG_MOVETO:
                case PathIterator.SEG_LINETO:
                    Point2D.Double p = new Point2D.Double(coords[0], coords[1]);
                    // after four corners, later points may only revisit them
                    if (count < 4)
                        pts[count++] = p;
                    else if (!p.equals(pts[count % 4]))
                        return shape;
                    break;
                case PathIterator.SEG_CLOSE:
                    if (count < 4)
                        return shape;
                    break;
                default:
                    return shape;
            }
        }
        if (count < 4)
        {
            return shape;
        }
        double x = pts[0].getX();
        double y = pts[0].getY();
        for (int i = 0; i < 4; i++)
        {
            if (pts[i].getX() - x <= 1e-7 && pts[i].getY() - y <= 1e-7)
            {
                x = pts[i].getX();
                y = pts[i].getY();
            }
        }
        double w = Math.max(Math.abs(pts[1].getX() - pts[0].getX()), Math.abs(pts[1].getX() - pts[2].getX()));
        double h = Math.max(Math.abs(pts[1].getY() - pts[0].getY()), Math.abs(pts[1].getY() - pts[2].getY()));
        if (pts[0].distance(pts[2]) == pts[1].distance(pts[3])
            && (pts[0].getX() == pts[1].getX() || pts[0].getY() == pts[1].getY()))
        {
            return new Rectangle2D.Double(x, y, w, h);
        }
        return shape;
    }

    /**
     * Snaps a shape to 0.01: a rectangle by its edges (so rectangles sharing an edge stay
     * aligned), any other path point by point with its segment types kept.
     */
    public static Shape normalize(Shape source)
    {
        if (source == null)
        {
            return null;
        }
        Shape result = simplify(source);
        if (result instanceof Rectangle2D)
        {
            if (result instanceof Rectangle)
            {
                return result;
            }
            Rectangle2D rect = result.getBounds2D();
            float rx = (float) Math.round(rect.getX() * 100) / 100;
            float ry = (float) Math.round(rect.getY() * 100) / 100;
            float rw = (float) Math.round((rect.getX() + rect.getWidth()) * 100) / 100 - rx;
            float rh = (float) Math.round((rect.getY() + rect.getHeight()) * 100) / 100 - ry;
            return new Rectangle2D.Float(rx, ry, rw, rh);
        }
        PathIterator iter = source.getPathIterator(null);
        if (iter.isDone())
        {
            return source;
        }
        Path2D.Float rounded = new Path2D.Float(iter.getWindingRule());
        float[] c = new float[6];
        for (; !iter.isDone(); iter.next())
        {
            int type = iter.currentSegment(c);
            for (int i = 0; i < c.length; i++)
                c[i] = (float) Math.round(c[i] * 100) / 100;
            switch (type)
            {
                case PathIterator.SEG_MOVETO: rounded.moveTo(c[0], c[1]); break;
                case PathIterator.SEG_LINETO: rounded.lineTo(c[0], c[1]); break;
                case PathIterator.SEG_QUADTO: rounded.quadTo(c[0], c[1], c[2], c[3]); break;
                case PathIterator.SEG_CUBICTO: rounded.curveTo(c[0], c[1], c[2], c[3], c[4], c[5]); break;
                default: rounded.closePath(); break;
            }
        }
        return rounded;
    }
}
