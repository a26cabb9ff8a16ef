/*
 * Holds a shape's geometry: a label, a lazily built list of sub-paths, and the matrix, flip and
 * stroke settings applied when drawing. getPath builds the list once. It resets the shared
 * GeometryPathBuilder, runs PathDataParser over this object, and copies the builder's list.
 * setLabel clears the cached list so the next getPath rebuilds it. The public addPoint, moveTo,
 * lineTo, curveTo, arcTo and close methods each forward to that same builder. buildPath turns the
 * sub-paths into a single GeometryPath fitted to a target rectangle.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import java.util.ArrayList;

class ShapeGeometry {

    /**
     * Created on first use by getPathCache and reset by getPath before each rebuild.
     */
    private GeometryPathBuilder pathCache = null;

    protected String title;

    boolean isVisible() {
        return this.visible;
    }

    boolean isEmpty() {
        return false;
    }

    Matrix2 matrix;

    float rotation = 0f;

    StrokeSettings stroke;

    boolean flipX = false;

    boolean flipY = false;

    public void setTitle(String value) {
        title = value;
    }

    protected GeometryPathBuilder getPathCache() {
        if (this.pathCache == null) {
            this.pathCache = new GeometryPathBuilder();
        }
        return this.pathCache;
    }

    protected ShapePathList path;

    /**
     * The result is cached in path and rebuilt only while path is null. A null builder list leaves
     * the new list empty.
     */
    public ShapePathList getPath() {
        if (this.path == null) {
            this.getPathCache().reset();
            this.path = new ShapePathList();
            new PathDataParser(this).parse();
            if (this.getPathCache().getPathList() != null) {
                this.path.addAll(this.getPathCache().getPathList());
            }
        }
        return this.path;
    }

    protected String label;

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String value) {
        this.label = value;
        this.path = null;
    }


    protected boolean visible;

    public ShapeGeometry() {
        this.bounds = RectF.empty();
    }

    Shape outline;

    RectF bounds;

    int originX;

    int originY;

    int width;

    int height;

    /**
     * A sub-path is skipped when stroke is requested and it is not enabled, or when fill is
     * requested and it is not hidden. Each remaining sub-path is walked segment by segment from
     * its start point.
     */
    public GeometryPath buildPath(RectF bounds, boolean stroke, boolean fill) {
        GeometryPath result = new GeometryPath();
        for (RenderSettings elem : (Iterable<RenderSettings>) this.getPath()) {
            if (stroke && !elem.isEnabled() || fill && !elem.isHidden()) {
                continue;
            }
            PointF2 origin = elem.getStyle();
            PointF2 prevPoint = new PointF2(origin.getX(), origin.getY());
            PointF2 newPoint;
            result.startFigure();
            // prevPoint tracks the pen position, so each line starts where the previous segment
            // ended.
            for (ChartComponent item : (Iterable<ChartComponent>) elem.getLayout()) {
                if (item instanceof ShapeHolder) {
                    ShapeHolder hole = (ShapeHolder) item;
                    newPoint = hole.getShape();
                    result.addLine(prevPoint, newPoint);
                    prevPoint = newPoint;
                } else if (item instanceof ArcSegment) {
                    ArcSegment holder = (ArcSegment) item;
                    PointF2 pt1 = holder.getLocation();
                    SizeF2 pt2 = holder.getSize();
                    // Arcs with zero or negative width or height are dropped and do not move
                    // prevPoint.
                    if (pt2.getWidth() > 0 && pt2.getHeight() > 0) {
                        result.addArc(new RectF(pt1, pt2), holder.getStartAngle(), holder.getSweepAngle());
                        prevPoint = holder.getEndPoint();
                    }
                } else if (item instanceof BorderBounds) {
                    BorderBounds holder = (BorderBounds) item;
                    PointF2 pt1 = holder.getFirstBound();
                    PointF2 pt2 = holder.getSecondBound();
                    PointF2 pt3 = holder.getThirdBound();
                    result.addBezier(pt3, pt1, pt2, pt3);
                    prevPoint = pt3;
                } else if (item instanceof NodeArrayHolder) {
                    NodeArrayHolder nodePointsHolder = (NodeArrayHolder) item;
                    for (PointF2 point : nodePointsHolder.getNodes()) {
                        result.addLine(prevPoint, point);
                        prevPoint = point;
                    }
                } else if (item instanceof StyleArrayHolder) {
                    StyleArrayHolder stylePointsHolder = (StyleArrayHolder) item;
                    // The Bezier array is prefixed with the current point so addBeziers starts
                    // from it. For two style points the array is prev, s0, s1, and prevPoint ends
                    // at s1.
                    PointF2[] styles = new PointF2[stylePointsHolder.getStyles().length + 1];
                    styles[0] = prevPoint;
                    for (int iStyle = 0; iStyle < stylePointsHolder.getStyles().length; iStyle++) {
                        styles[iStyle + 1] = stylePointsHolder.getStyles()[iStyle];
                        prevPoint = stylePointsHolder.getStyles()[iStyle];
                    }
                    result.addBeziers(styles);
                } else if (item instanceof MovePointHolder) {
                    // A move only changes the pen position and adds no segment.
                    MovePointHolder moveHolder = (MovePointHolder) item;
                    prevPoint = moveHolder.getPoint();
                } else if (item instanceof BezierPointsHolder) {
                    BezierPointsHolder nodesBezier = (BezierPointsHolder) item;
                    PointF2[] bezPoints = nodesBezier.getPoints();
                    prevPoint = bezPoints[bezPoints.length - 1];
                }
            }
            // Only auto-fit sub-paths are closed.
            if (elem.isAutoFit()) {
                result.closeFigure();
            }
            PathBounds.getBounds(result);
            Matrix2 shiftedMatrix = new Matrix2();
            Matrix2 applyMatrix = new Matrix2();
            // The flip scale of -1 or 1 per axis is wrapped between translations to and from the
            // centre of the target bounds.
            float originX = bounds.getX() + bounds.getWidth() / 2f;
            float originY = bounds.getY() + bounds.getHeight() / 2f;
            applyMatrix.translate(originX, originY);
            applyMatrix.scale(this.flipX ? -1 : 1, this.flipY ? -1 : 1);
            applyMatrix.translate(-originX, -originY);
            // With a matrix, the flip and that matrix are applied, and the path is then shifted
            // without resizing so its bounding box's top-left meets the target's. For example,
            // path bounds at (5,8) and a target at (20,30) give a shift of (15,22).
            if (this.matrix != null) {
                applyMatrix.multiply(this.matrix);
                result.transform(applyMatrix);

                RectF pathBounds = PathBounds.getBounds(result);
                shiftedMatrix.translate(bounds.getX() - pathBounds.getX(), bounds.getY() - pathBounds.getY());
                result.transform(shiftedMatrix);
            } else {
                //#region Resize
                RectF pathBounds = PathBounds.getBounds(result);
                // Without a matrix, the path is scaled to the target size: a path 50 wide fitted
                // into 200 gets factor 4. A path with zero width or height yields a non-finite
                // factor.
                applyMatrix.multiply(shiftedMatrix);
                applyMatrix.scale(bounds.getWidth() / pathBounds.getWidth(), bounds.getHeight() / pathBounds.getHeight());
                result.transform(applyMatrix);
                //#endregion

                //#region Shift to required position
                shiftedMatrix.translate(bounds.getX(), bounds.getY());
                // The shift uses the target's X and Y directly, not the path's own offset.
                result.transform(shiftedMatrix);
                //#endregion
            }
        }
        // All sub-paths accumulate in one result. Each loop pass transforms everything added so
        // far, including earlier sub-paths.
        return result;
    }

    /**
     * Every element must be a PointF2 or the cast throws. An empty list gives an empty array.
     */
    static PointF2[] toPointArray(ArrayList points) {
        PointF2[] result = new PointF2[points.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (PointF2) points.get(i);
        }
        return result;
    }

    /**
     * Each forwarding method below creates the builder on first use, so they can run before
     * getPath. moveTo forwards to the builder's addPoint and close to markStroked.
     */
    public void addPoint(PointF2 point, boolean stroke, boolean fill) {
        this.getPathCache().beginPath(point, stroke, fill);
    }

    public void close() {
        this.getPathCache().markStroked();
    }

    public void moveTo(PointF2 point) {
        this.getPathCache().addPoint(point);
    }

    public void lineTo(PointF2 start, PointF2 end) {
        this.getPathCache().addPointPair(start, end);
    }

    public void curveTo(PointF2 start, PointF2 curve1, PointF2 curve2) {
        this.getPathCache().addPointTriple(start, curve1, curve2);
    }

    public void arcTo(PointF2 origin, PointF2 end, SizeF2 radius, float rotation, float largeArc) {
        this.getPathCache().addArc(origin, end, radius, rotation, largeArc);
    }
}
