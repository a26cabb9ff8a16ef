package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;

/**
 * String and coordinate helper methods.
 */
class StringUtils
{
    /** Splits the input string using java string split method by single pattern
     * @param input The string.
     * @param pattern The pattern. */
    static public String[] split(String input, String pattern)
    {
        return splitByAlternatives(input, new String[] { pattern });
    }

    /** Splits the input string using java string split method by alternative patterns
     * @param input The string.
     * @param patterns The patterns, joined with "|". */
    static public String[] splitByAlternatives(String input, String[] patterns)
    {
        // The patterns are used as regular expressions and joined into one alternation, so any
        // metacharacter in them keeps its regex meaning. The array must hold at least one pattern.
        String alternatives = patterns[0];

        for (int i = 1; i < patterns.length; i++)
            alternatives += "|" + patterns[i];

        // String.split drops trailing empty strings, so "a,b,," split by "," gives two elements.
        return input.split(alternatives);
    }

    /** Gets a bound box that circumscribes specified points
     * @param points The points.
     * @return  Circumscribing bound box. */
    static public RectF boundingBox(PointF[] points)
    {
        // The points array must not be empty. The first point seeds both the minimum and the
        // maximum corner.
        float x1 = points[0].getX();
        float y1 = points[0].getY();
        float x2 = points[0].getX();
        float y2 = points[0].getY();
        for (int i = 1; i < points.length; i++)
        {
            if (points[i].getX() < x1) x1 = points[i].getX();
            if (points[i].getY() < y1) y1 = points[i].getY();
            if (points[i].getX() > x2) x2 = points[i].getX();
            if (points[i].getY() > y2) y2 = points[i].getY();
        }
        // Example: points (1,5) and (4,2) give x 1, y 2, width 3, height 3.
        return new RectF(x1, y1, Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Use shape transformation to calculate a new bounding box for shape
     * @param shapeTransform The shape transform.
     * @param defaultArea The default area.
     * @param area The area; its first element receives the updated bounding box. */
    static public void updateBoundingBox(Matrix shapeTransform, RectF defaultArea, RectF[] area)
    {
        PointF[] r = {new PointF(defaultArea.getX(), defaultArea.getY()), //top left
                    new PointF(defaultArea.getRight(), defaultArea.getY()), //top right
                    new PointF(defaultArea.getRight(), defaultArea.getBottom()), //bottom right
                    new PointF(defaultArea.getX(), defaultArea.getBottom())}; //bottom left

        if (null == shapeTransform) shapeTransform = new Matrix();
        // transformPoints rewrites the corner array in place, so r now holds the transformed
        // corners.
        shapeTransform.transformPoints(r);

        // area is a one-element array used as an out parameter. A zero width or height means no
        // area is known yet. Otherwise the result is the union of the transformed corners and the
        // existing area.
        if (0 == area[0].getWidth() || 0 == area[0].getHeight()) //area is not defined, use transformed bounding box
        {
            area[0] = boundingBox(r);
        }
        else //merge the transformed corners with the area
        {
            r = new PointF[] { r[0], r[1], r[2], r[3],
                new PointF(area[0].getX(), area[0].getY()), //top left
                new PointF(area[0].getRight(), area[0].getY()), //top right
                new PointF(area[0].getRight(), area[0].getBottom()), //bottom right
                new PointF(area[0].getX(), area[0].getBottom()) }; //bottom left
            area[0] = boundingBox(r);
        }
    }
}
