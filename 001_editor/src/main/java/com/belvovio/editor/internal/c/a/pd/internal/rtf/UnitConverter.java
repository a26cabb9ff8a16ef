/*
 * Converts pixel-based positions, sizes and rectangles into twips, finds the largest coordinates
 * among points, and serializes a bitmap to BMP bytes. The conversion factor comes from the DPI of
 * a one-by-one bitmap canvas created once when the class loads. In every conversion, X and width
 * use the horizontal factor and Y and height use the vertical one, and the result is written into
 * a new object. The picture writer in this package uses the DPI constants, the twips helpers and
 * renderToBytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rtf;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

public class UnitConverter
{
    /*Twips per inch. */
    private static final int TWIPS_PER_INCH = 1440;

    public static final String OPEN_BRACE = "{";

    public static final String CLOSE_BRACE = "}";

    public static final String SPACE = " ";

    /**
     * This canvas exists only to supply the DPI, so it must be declared before the two DPI
     * constants that read it during static initialization.
     */
    private static Canvas drawingContext = Canvas.create(new BitmapImage(1, 1));

    public static final float HORIZONTAL_DPI = drawingContext.getDpiX();
    public static final float VERTICAL_DPI = drawingContext.getDpiY();

    /*Convert pixel unit point to twips point. */
    public static PointF2 toTwipsPoint(PointF2 pixelUnit)
    {
        PointF2 twips = new PointF2();
        // The int 1440 divided by the float DPI gives a float factor. At 96 DPI that is 15 twips
        // per pixel, so x = 10 becomes 150.
        twips.setX((TWIPS_PER_INCH / HORIZONTAL_DPI) * pixelUnit.getX());
        twips.setY((TWIPS_PER_INCH / VERTICAL_DPI) * pixelUnit.getY());
        return twips;
    }

    /*Convert pixel unit size to twips size. */
    public static SizeF2 toTwipsSize(SizeF2 pixelUnit)
    {
        SizeF2 twips = new SizeF2();
        twips.setWidth((TWIPS_PER_INCH / HORIZONTAL_DPI) * pixelUnit.getWidth());
        twips.setHeight((TWIPS_PER_INCH / VERTICAL_DPI) * pixelUnit.getHeight());
        return twips;
    }

    /*Convert pixel unit rectangle to twips rectangle. */
    public static Rectangle2 toTwipsRect(Rectangle2 pixelUnit)
    {
        Rectangle2 twips = new Rectangle2();
        twips.setX((TWIPS_PER_INCH / HORIZONTAL_DPI) * pixelUnit.getX());
        twips.setY((TWIPS_PER_INCH / VERTICAL_DPI) * pixelUnit.getY());
        // Width and height use the same per-axis factors as the corner, so the rectangle keeps its
        // shape in twips.
        twips.setWidth((TWIPS_PER_INCH / HORIZONTAL_DPI) * pixelUnit.getWidth());
        twips.setHeight((TWIPS_PER_INCH / VERTICAL_DPI) * pixelUnit.getHeight());
        return twips;
    }

    /**
     * Copies the four corners into a list and hands them to computeBounds.
     */
    public static SizeF2 computeBoundsOfPoints(PointF2 p0, PointF2 p1, PointF2 p2, PointF2 p3)
    {
        java.util.List<PointF2> list = new java.util.ArrayList<PointF2>();
        list.add(p0.copy());
        list.add(p1.copy());
        list.add(p2.copy());
        list.add(p3.copy());

        return computeBounds(list);
    }

    /**
     * The result starts at 0 by 0 and only grows, so it holds the largest X and the largest Y,
     * measured from the origin. Negative coordinates never lower it, and an empty list gives 0 by
     * 0. For example, (2,5) and (-3,8) give 2 by 8.
     */
    public static SizeF2 computeBounds(java.util.List<PointF2> points)
    {
        SizeF2 bounds = new SizeF2();
        for (PointF2 point : points)
        {
            if (point.getX() > bounds.getWidth())
                bounds.setWidth(point.getX());
            if (point.getY() > bounds.getHeight())
                bounds.setHeight(point.getY());
        }
        return bounds;
    }

    public static byte[] renderToBytes(Bitmap2 bmp)
    {
        MemoryStream2 writer = new MemoryStream2();
        // The image is always encoded as BMP, whatever format it was loaded from, and toArray
        // returns the whole buffer.
        bmp.save(writer, ImageFormat2.getBmp());
        byte[] result = writer.toArray();
        return result;
    }
}
