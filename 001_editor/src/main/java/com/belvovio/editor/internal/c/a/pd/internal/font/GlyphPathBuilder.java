/*
 * Turns a glyph's outline points into a PathObject of closed figures with the y axis flipped.
 * build walks the GlyphOutlines list once and keeps the start point of the contour in progress in
 * the current field. A point flagged vertical ends a contour: replaceCurrent swaps in the next
 * start, and flushFigure closes the figure and hands back a fresh one. Points that are neither
 * horizontal nor visited become the middle of a three-point Bezier segment, and other points add
 * single-point segments.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;

public class GlyphPathBuilder
{
    private GlyphMetrics2 current;

    private final GlyphOutlines path;

    private static final int unitsPerEm = 1024;

    public GlyphPathBuilder(int capHeight)
    {
        // The scale is 1024 divided by the cap height, so a cap height of 512 gives 2.0. Because
        // the division is in float, a cap height of 0 yields infinity rather than an exception.
        path = new GlyphOutlines(unitsPerEm / (float)capHeight);
    }

    public GlyphOutlines getPath()
    {
        return path;
    }

    public PathObject build()
    {
        PathObject result = new PathObject();
        PathFigure figure = new PathFigure();

        // With an empty outline no segments are added, the last flushed figure is empty, and build
        // returns null.
        if (path.size() > 0)
        {
            current = path.get(0);
            current.setVisited(true);
        }
        GlyphMetrics2 pt1 = current;

        if (current != null)
        {
            figure.addSegment(new BezierSegment2(new float[] {current.getMaxX(), -current.getMaxY()}));
        }

        // When i equals size the else branch runs, so pt2 becomes the contour start and the final
        // segment returns to it.
        for (int i = 1; i <= path.size(); i++)
        {
            GlyphMetrics2 pt2;
            //at a contour end, go back to the contour start and make the next point the new start
            if (i < path.size() && !pt1.isVertical())
            {
                pt2 = path.get(i);
            }
            else
            {
                pt2 = replaceCurrent(path.get(i));
            }

            GlyphMetrics2 pt3;

            // Visited points are contour starts already emitted, so they are never used as a
            // curve's middle point.
            if (!pt2.isHorizontal() && !pt2.isVisited())
            {
                if (i + 1 < path.size() && !pt2.isVertical())
                {
                    pt3 = path.get(i + 1);
                }
                else
                {
                    pt3 = replaceCurrent(path.get(i + 1));
                }

                if (pt3.isHorizontal()) //add curve
                {
                    figure.addSegment(new BezierSegment3(
                        new PointF2(pt1.getMaxX(), -pt1.getMaxY()),
                        new PointF2(pt2.getMaxX(), -pt2.getMaxY()),
                        new PointF2(pt3.getMaxX(), -pt3.getMaxY())));
                    pt1 = pt2;
                    pt2 = pt3;
                    // Skips pt3's index, since that point was consumed as this curve's end.
                    i++;
                }
                else
                {
                    // Two consecutive curve points get a synthesized point from rounded
                    // half-differences. For example, pt2 (10, 20) and pt3 (20, 30) give dx = dy =
                    // 5 and a point at (15, 25), which ends this segment and begins the next one.
                    final int dx = ConversionUtils2.round((pt3.getMaxX() - pt2.getMaxX()) / 2f);
                    final int dy = ConversionUtils2.round((pt3.getMaxY() - pt2.getMaxY()) / 2f);
                    pt3 = new GlyphMetrics2(dx, dy, pt2.getMaxX() + dx, pt2.getMaxY() + dy, true, false);
                    figure.addSegment(new BezierSegment3(
                        new PointF2(pt1.getMaxX(), -pt1.getMaxY()),
                        new PointF2(pt2.getMaxX(), -pt2.getMaxY()),
                        new PointF2(pt3.getMaxX(), -pt3.getMaxY())));
                    pt1 = pt2;
                    pt2 = pt3;
                }
            }
            else
            {
                figure.addSegment(new BezierSegment2(new float[] {pt2.getMaxX(), -pt2.getMaxY()}));
            }

            // At a contour end the figure is closed and a fresh one is started. pt2 is reloaded
            // from index i so that the next iteration continues from the new contour's first
            // point.
            if (pt1.isVertical())
            {
                figure = flushFigure(figure, result);

                if (i < path.size())
                {
                    pt2 = path.get(i);
                }
            }
            pt1 = pt2;
        }

        if (current != null)
        {
            figure.addSegment(new BezierSegment2(new float[] {current.getMaxX(), -current.getMaxY()}));
        }

        flushFigure(figure, result);

        // flushFigure records in the id whether the figure it closed last had any segments. The id
        // serves only as that flag, so it is cleared before returning.
        boolean noAction = result.getId() == null;
        result.setId(null); //reset id

        return noAction ? null : result;
    }

    private static PathFigure flushFigure(PathFigure figure, PathObject result)
    {
        figure.setClosed(true);
        result.setId(figure.getSegmentCount() > 0 ? "0" : null);
        result.addChild((ApsNode) figure);

        return new PathFigure();
    }

    /**
     * Returns the previous contour start. For a non-null point it also makes that point the new
     * start and marks it visited; a null point leaves the start unchanged.
     */
    private GlyphMetrics2 replaceCurrent(GlyphMetrics2 offset)
    {
        GlyphMetrics2 result = current;
        if (offset != null)
        {
            current = offset;
            current.setVisited(true);
        }
        return result;
    }
}
