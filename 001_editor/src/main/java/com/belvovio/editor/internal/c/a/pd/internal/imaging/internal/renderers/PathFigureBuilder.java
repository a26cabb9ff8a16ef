/*
 * Turns a PathData's point list into two PathShapes, one of closed figures and one of open
 * polylines, and can shorten the first and last line segments. Points are read in order: kind 0
 * opens a figure, kind 3 queues control points, and kinds 1 and 2 emit a line or a Bezier from the
 * queued points. Callers construct the builder, call buildFigures, then read the getters; a
 * malformed point sequence throws the package's Exception.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.renderers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.Vector2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.PointConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathData;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class PathFigureBuilder {
    private final PathData sourcePath;

    /**
     * Distances to cut from the first and last line segments; zero or a negative value leaves them
     * uncut.
     */
    private final float startTrim;
    private final float endTrim;

    public PathFigureBuilder(PathData sourcePath, float startTrim, float endTrim) {
        this.sourcePath = sourcePath;
        this.startTrim = startTrim;
        this.endTrim = endTrim;
    }

    /**
     * Null until buildFigures runs, and stays null when the path has no figure of this type; the
     * renderers above test for null before drawing.
     */
    private PathShape closedFigures;

    public final PathShape getClosedFigures() {
        return this.closedFigures;
    }

    /**
     * Open figures, with the same null rule as closedFigures.
     */
    private PathShape polylines;

    public final PathShape getPolylines() {
        return this.polylines;
    }

    public final void buildFigures() {
        // Both results are cleared first, so a second call rebuilds from scratch rather than
        // appending.
        this.closedFigures = null;
        this.polylines = null;

        FigureType figuresType = FigureType.UNDEFINED;
        PathFigure currentFigure = null;
        // Holds the pending start point plus any control points for the next segment.
        ObjectList<PathPoint> points = new ObjectList<PathPoint>();
        PathPoint[] currentPathPoints = this.sourcePath.getSegments();
        final int lastIndex = currentPathPoints.length - 1;
        int pointIndex = 0;
        for (PathPoint point : currentPathPoints) {
            // A kind-0 point's closed flag picks the collection; any other kind that arrives
            // before a figure is open, or after one was closed, throws.
            if (point.getKind() == 0) {
                if (point.isClosed()) {
                    figuresType = FigureType.CLOSED_FIGURES;
                    if (this.closedFigures == null) {
                        this.closedFigures = new PathShape();
                    }

                    currentFigure = new PathFigure();
                    this.closedFigures.addFigure(currentFigure);
                }
                else {
                    figuresType = FigureType.POLYLINES;
                    if (this.polylines == null) {
                        this.polylines = new PathShape();
                    }

                    currentFigure = new PathFigure();
                    this.polylines.addFigure(currentFigure);
                }
            }
            else if (figuresType == FigureType.UNDEFINED) {
                throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("path type is undefined");
            }

            // Example: kind 0 at P0, kind 3 at C1, kind 3 at C2, kind 2 at P3 queue [P0], [P0,
            // C1], [P0, C1, C2], then add the Bezier P0, C1, C2, P3. Kinds outside 0 to 3 are
            // ignored once a figure is open.
            switch (point.getKind()) {
                case 0:
                    points.clear();
                    points.addItem(point);
                    break;
                case 1:
                    PathPoint[] pointArray = points.toArray(new PathPoint[0]);
                    if (pointArray.length != 1) {
                        throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("Size of point array must be equal 1 for 'Line To...' operation");
                    }

                    if (currentFigure == null) {
                        throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("Figure is undefined");
                    }

                    FloatPoint start = PointConverter.toPointF(pointArray[0]);
                    FloatPoint end = PointConverter.toPointF(point);
                    // Index 1 is the first segment only when the path starts with a kind-0 point
                    // followed by a line; trims apply only to lines, never to Beziers.
                    if (pointIndex == 1 && this.startTrim > 0) {
                        start = offsetTowards(start, end, this.startTrim);
                    }

                    if (pointIndex == lastIndex && this.endTrim > 0) {
                        end = offsetTowards(end, start, this.endTrim);
                    }

                    currentFigure.addPoints(new FloatPoint[]{
                            start,
                            end
                    });
                    points.clear();
                    // A closed end point finishes the figure; otherwise the point becomes the
                    // start of the next segment.
                    if (point.isClosed()) {
                        currentFigure.setClosed(true);
                        currentFigure = null;
                        figuresType = FigureType.UNDEFINED;
                    }
                    else {
                        points.addItem(point);
                    }
                    break;
                case 2:
                    pointArray = points.toArray(new PathPoint[0]);
                    if (pointArray.length != 3) {
                        throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("Size of point array must be equal 3 for 'Bezier To...' operation");
                    }

                    if (currentFigure == null) {
                        throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("Figure is undefined");
                    }

                    currentFigure.addBeziers(new FloatPoint[]{
                            PointConverter.toPointF(pointArray[0]),
                            PointConverter.toPointF(pointArray[1]),
                            PointConverter.toPointF(pointArray[2]),
                            PointConverter.toPointF(point)
                    });
                    points.clear();
                    if (point.isClosed()) {
                        currentFigure.setClosed(true);
                        currentFigure = null;
                        figuresType = FigureType.UNDEFINED;
                    }
                    else {
                        points.addItem(point);
                    }
                    break;
                case 3:
                    points.addItem(point);
                    break;
            }

            ++pointIndex;
        }
    }

    /**
     * Returns from moved by the from-to vector as rescaled by Vector2.scaleTo(0, distance).
     */
    private static FloatPoint offsetTowards(FloatPoint from, FloatPoint to, float distance) {
        Vector2 adjustment = new Vector2(
                to.getX() - from.getX(),
                to.getY() - from.getY()
        ).scaleTo(0, distance);

        return new FloatPoint(
                from.getX() + adjustment.x,
                from.getY() + adjustment.y
        );
    }

    /**
     * Tracks whether the open figure belongs to the closed or the polyline collection, or whether
     * no figure is open.
     */
    private enum FigureType {
        UNDEFINED,
        CLOSED_FIGURES,
        POLYLINES;

        public static FigureType[] cloneValues() {
            return (FigureType[]) (values().clone());
        }

        /**
         * Enum.valueOf throws IllegalArgumentException for a name that matches no constant.
         */
        public static FigureType fromName(String name) {
            return Enum.valueOf(FigureType.class, name);
        }
    }
}
