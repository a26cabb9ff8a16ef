/*
 * Turns the point list of a CMX path spec into two geometry paths: one for figures opened by a
 * closed move point and one for open polylines. buildFigures walks the points once and uses each
 * point's jump type to open a figure, buffer control points, or add a line or Bezier segment to
 * the current figure. It stores both paths for the getters. The start and end offsets adjust only
 * the first and last line segments of the whole path.
 */
package com.belvovio.editor.internal.c.a.i.internal.paint;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxPathPointSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxPathSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.PointConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.binary.Vector2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
    Builds geometry figures from a path specification
*/
public class PathFigureBuilder
{
    private final CmxPathSpec path;
    private final float startOffset;
    private final float endOffset;

    /**
     * Kind of the figure now open; UNDEFINED means none is open, so any point other than a move
     * throws.
     */
    private enum FigureKind
    {
        UNDEFINED,
        CLOSED_FIGURES,
        POLYLINES
    }

    /**
        Gets the closed figures.
    
         @return Returns closed path representing closed figures.
    */
    private Path2 closedFigures;
    /**
     * Null until buildFigures runs, and still null afterwards when no move point is flagged
     * closed.
     */
    public final Path2 getClosedFigures()
    {
        return closedFigures;
    }

    /**
        Gets the polylines figures.
    
         @return Returns path representing polylines figures.
    */
    private Path2 polylines;
    /**
     * Likewise null when every move point is flagged closed.
     */
    public final Path2 getPolylines()
    {
        return polylines;
    }

    /**
        Creates new path figure builder.
    
         @param path Path specification.
         @param startOffset The start offset.
         @param endOffset The end offset.
    */
    public PathFigureBuilder(CmxPathSpec path, float startOffset, float endOffset)
    {
        this.path = path;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    /**
        Builds the closed figures and polylines from the path points.
    */
    public final void buildFigures()
    {
        // Reset so that a repeated call does not add to an earlier call's result.
        closedFigures = null;
        polylines = null;

        FigureKind figureKind = FigureKind.UNDEFINED;
        PathFigure currentFigure = null;
        // Pending points: the last segment end plus any control points (jump type 3) buffered
        // since then; a move clears it.
        List<CmxPathPointSpec> points = new List<CmxPathPointSpec>();

        CmxPathPointSpec[] cmxPoints = path.getPoints();
        final int pointCount = cmxPoints.length;
        int index = 0;
        for (CmxPathPointSpec point : cmxPoints)
        {
            switch (point.getJumpType())
            {
                // Jump type 0 (move) opens a new figure, and the move point's closed flag picks
                // which of the two paths receives it.
                case 0:
                    if (point.isClosedPath())
                    {
                        // polygon
                        figureKind = FigureKind.CLOSED_FIGURES;
                        if (closedFigures == null)
                            closedFigures = new Path2();
                        currentFigure = new PathFigure();
                        closedFigures.addFigure(currentFigure);
                    }
                    else
                    {
                        // polyline
                        figureKind = FigureKind.POLYLINES;
                        if (polylines == null)
                            polylines = new Path2();
                        currentFigure = new PathFigure();
                        polylines.addFigure(currentFigure);
                    }
                    break;
                default:
                    // Other jump types need an open figure, so e.g. a line right after a closing
                    // point throws.
                    if (figureKind == FigureKind.UNDEFINED)
                        throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception("path type is undefined");
                    break;
            }

            switch (point.getJumpType())
            {
                case 0:
                    {
                        // Move To...
                        points.clear();
                        points.addItem(point);
                        break;
                    }
                case 3:
                    points.addItem(point);
                    break;
                case 1:
                    {
                        // Line To...
                        CmxPathPointSpec[] arr = points.toArray(new CmxPathPointSpec[0]);
                        // Only the previous end may be buffered here, so a control point placed
                        // before a line throws.
                        if (arr.length != 1)
                            throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception("Size of point array must be equal 1 for 'Line To...' operation");
                        if (currentFigure == null)
                            throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception("Figure is undefined");
                        PointF2 start = PointConverter.toPoint(arr[0]);
                        PointF2 end = PointConverter.toPoint(point);
                        // correct line ends
                        if (index == 1 && startOffset > 0)
                            start = offsetPoint(start, end, startOffset);
                        // Likewise only a line ending at the path's last point is adjusted, with
                        // start and end swapped in the call.
                        if (index == pointCount - 1 && endOffset > 0)
                            end = offsetPoint(end, start, endOffset);
                        currentFigure.addPolyline(new PointF2[] {start, end});
                        points.clear();
                        // A closing point ends the figure and clears the kind; otherwise the point
                        // stays buffered as the start of the next segment.
                        if (point.isClosedPath())
                        {
                            currentFigure.setClosed(true);
                            currentFigure = null;
                            figureKind = FigureKind.UNDEFINED;
                        }
                        else
                            points.addItem(point);
                        break;
                    }
                case 2:
                    {
                        // Bezier To...
                        CmxPathPointSpec[] arr = points.toArray(new CmxPathPointSpec[0]);
                        // Needs the previous end plus two control points; e.g. move p0, type 3 c1,
                        // type 3 c2, type 2 p3 yields the curve p0 c1 c2 p3.
                        if (arr.length != 3)
                            throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception("Size of point array must be equal 3 for 'Bezier To...' operation");
                        if (currentFigure == null)
                            throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception("Figure is undefined");
                        currentFigure.addBezier(new PointF2[] {
                            PointConverter.toPoint(arr[0]),
                            PointConverter.toPoint(arr[1]),
                            PointConverter.toPoint(arr[2]),
                            PointConverter.toPoint(point),
                        });
                        points.clear();
                        if (point.isClosedPath())
                        {
                            currentFigure.setClosed(true);
                            currentFigure = null;
                            figureKind = FigureKind.UNDEFINED;
                        }
                        else
                            points.addItem(point);
                    }
                    break;
            }
            // index counts every point, moves and control points included, so it matches positions
            // in the full array.
            index++;
        }
    }

    /**
     * Builds the vector from p1 to p2, passes it through Vector2.rotate with 0 and the offset, and
     * returns p1 moved by the result; p2 is left unchanged.
     */
    private static PointF2 offsetPoint(PointF2 p1, PointF2 p2, float offset)
    {
        // create vector
        Vector2 v = new Vector2(p2.getX() - p1.getX(), p2.getY() - p1.getY());
        // rotate vector
        v = v.rotate(0, offset);
        // translate start point
        p1 = new PointF2(p1.getX() + v.x, p1.getY() + v.y);
        return p1;
    }
}
