/*
 * Holds the geometry shared by path-based gradient brushes, which comes either from a polygon of
 * at least two points or from a GraphicsPath. The point-array constructors validate the input,
 * store their own float copy of the points, and set the center to the plain average of the
 * vertices. Two of them then also set the wrap mode. The GraphicsPath constructor stores only the
 * path, leaving pathPoints null and the center at its default PointF. The setters copy values into
 * PointF instances that the brush owns, while the getters hand out those same instances, so
 * changing a returned point changes the brush.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.brushes;

import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.PointArrays;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@ApiMarker
@SerializableAttribute()
public abstract class PathGradientBrushBase extends TransformBrush {
    /**
     * Null when the brush was built from a GraphicsPath; otherwise it holds at least two points,
     * because validatePoints runs before it is assigned.
     */
    private PointF[] pathPoints;
    private PointF centerPoint = new PointF();
    /**
     * Stays at the default PointF unless setFocusScales is called; no constructor sets it.
     */
    private PointF focusScales = new PointF();
    /**
     * Set only by the GraphicsPath constructor; the point-based constructors leave it null, so
     * callers must check which of this field and pathPoints is present.
     */
    private GraphicsPath graphicsPath;

    protected PathGradientBrushBase(PointF[] points) {
        // Validation comes first so that copyPoints and computeCenter never see a null array or
        // fewer than two points.
        validatePoints(points);

        // copy array of points
        this.pathPoints = copyPoints(points);

        // compute center of the path
        computeCenter(this.pathPoints).CloneTo(this.centerPoint);
    }

    /**
     * The wrap mode is applied last, after the points and the center are in place.
     */
    protected PathGradientBrushBase(PointF[] points, int wrapMode) {
        validatePoints(points);

        // copy array of points
        this.pathPoints = copyPoints(points);

        // compute center of the path
        computeCenter(this.pathPoints).CloneTo(this.centerPoint);

        // set wrap mode
        this.setWrapMode(wrapMode);
    }

    protected PathGradientBrushBase(Point[] points) {
        validatePoints(points);

        // convert array to floating point array
        this.pathPoints = convertToPointF(points);

        // compute center of the path
        computeCenter(this.pathPoints).CloneTo(this.centerPoint);
    }

    protected PathGradientBrushBase(Point[] points, int wrapMode) {
        validatePoints(points);

        // convert array to floating point array
        this.pathPoints = convertToPointF(points);

        // compute center of the path
        computeCenter(this.pathPoints).CloneTo(this.centerPoint);

        // set wrap mode
        this.setWrapMode(wrapMode);
    }

    /**
     * The path is kept by reference; nothing is copied, and no center is computed for it.
     */
    protected PathGradientBrushBase(GraphicsPath path) {
        if (path == null)
            throw new ArgumentNullException("Gradient path can not be null");
        this.graphicsPath = path;
    }

    public PointF[] getPathPoints() {
        return this.pathPoints;
    }

    public GraphicsPath getGraphicsPath() {
        return this.graphicsPath;
    }

    public PointF getCenterPoint() {
        return this.centerPoint;
    }

    /**
     * The incoming value is copied into the brush's own instance, so the caller's object stays
     * separate; a null value fails at the CloneTo call.
     */
    public void setCenterPoint(PointF value) {
        value.CloneTo(this.centerPoint);
    }

    public PointF getFocusScales() {
        return this.focusScales;
    }

    public void setFocusScales(PointF value) {
        value.CloneTo(this.focusScales);
    }


    private static PointF[] copyPoints(PointF[] points) {
        return PointArrays.copyOf(points);
    }

    private static PointF[] convertToPointF(Point[] points) {
        PointF[] pf = new PointF[points.length];
        for (int i = 0; i < points.length; i++)
            pf[i] = Point.to_PointF(points[i]);

        return pf;
    }

    private static void validatePoints(PointF[] points) {
        if (points == null)
            throw new ArgumentNullException("points");
        // A two-point array passes this check even though it has no area.
        if (points.length < 2)
            throw new ArgumentException("The points array should contain at least 2 points.");
    }

    private static void validatePoints(Point[] points) {
        if (points == null)
            throw new ArgumentNullException("points");
        if (points.length < 2)
            throw new ArgumentException("The points array should contain at least 2 points.");
    }

    private static PointF computeCenter(PointF[] points) {
        double x = 0;
        double y = 0;

        // Every vertex gets the same weight, so a repeated vertex pulls the center toward itself.
        // For example, with (0,0), (4,0) and (4,2), weight is 1/3, which gives x = 8/3 ≈ 2.667 and
        // y = 2/3 ≈ 0.667.
        double weight = 1 / (double) points.length;
        for (int i = 0; i < points.length; i++) {
            x += weight * points[i].getX();
            y += weight * points[i].getY();
        }

        // The sums are kept in double and narrowed to float only here, once.
        return new PointF((float) x, (float) y);
    }
}
