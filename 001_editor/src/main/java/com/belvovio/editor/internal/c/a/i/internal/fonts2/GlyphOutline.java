/*
 * Turns a glyph's outline points into a Path2 made of closed figures, one per contour. Points are
 * collected in an OutlinePointList scaled from the metrics scale. buildPath walks them in order,
 * adding a line segment for each on-curve point and a BezierSegment2 for each off-curve point.
 * When two off-curve points follow each other, it inserts an implied on-curve midpoint between
 * them. Output y values are negated, and the previousPoint field holds the pending contour-closing
 * point shared by the loop and replacePrevious.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;

/**
 * Stores glyph outline (a closed path, for instance).
 * Is composed of points and contour information.
 */
public class GlyphOutline
{
    
    /**
     * Deltas are scaled by UNITS_PER_EM / metricsScale before twip conversion; a metrics scale of
     * 2048 gives 0.5, so a 100-unit delta becomes 50.
     */
    private static final int UNITS_PER_EM = 1024;
    private short xMin;
    private short yMin;
    private short xMax;
    private short yMax;
    private OutlinePoint previousPoint;
    private final OutlinePointList points;
    
    public final short getXMin()
    {
        return this.xMin;
    }
    
    public final void setXMin(short value)
    {
        this.xMin = value;
    }
    
    public final short getYMin()
    {
        return this.yMin;
    }
    
    public final void setYMin(short value)
    {
        this.yMin = value;
    }
    
    public final short getXMax()
    {
        return this.xMax;
    }
    
    public final void setXMax(short value)
    {
        this.xMax = value;
    }
    
    public final short getYMax()
    {
        return this.yMax;
    }
    
    public final void setYMax(short value)
    {
        this.yMax = value;
    }
    
    /**
     * Initializes a new instance of the {@link GlyphOutline} class.
     *
     * @param metricsScale The scale of original glyph metrics.
     */
    public GlyphOutline(int metricsScale)
    {
        this.points = new OutlinePointList(
            (float) UNITS_PER_EM / metricsScale);
    }
    
    /**
     * Gets the list of points in the outline.
     *
     * @return List of points.
     */
    public OutlinePointList getPoints()
    {
        return this.points;
    }
    
    /**
     * Builds the outline path.
     *
     * @return Path object.
     */
    public Path2 buildPath()
    {
        Path2 path = new Path2();
        PathFigure figure = new PathFigure();
        // Needs at least one point, since an empty list makes getPoint return null here. Point 0
        // is held in previousPoint and flagged as a contour end on the stored point itself.
        this.previousPoint = this.points.getPoint(0);
        this.previousPoint.setContourEnd(true);
        OutlinePoint firstOnCurve = this.previousPoint;
        figure.addChild(new PolyLineSegment(new float[] {
            this.previousPoint.getX(), -this.previousPoint.getY()}));
        OutlinePoint current = null;
        OutlinePoint control = null;
        // Runs one step past the last index, so the last step goes through replacePrevious with a
        // null point and gets the held point back.
        for (int i = 1; i <= this.points.getPointCount(); ++i)
        {
            // After a contour end, or past the list, replacePrevious yields the held
            // contour-closing point and holds point i in its place.
            current = (((i < this.points.getPointCount()) && (!firstOnCurve.isContourEnd()))
                           ? this.points.getPoint(i)
                           : this.replacePrevious(this.points.getPoint(i)));
            if (current.isOnCurve()) // implied midpoints are built with onCurve=true
            {
                figure.addChild(new PolyLineSegment(new float[] {current.getX(), -
                    current.getY()}));
            }
            else
            {
                // Looks one point ahead for the curve's end point, falling back to replacePrevious
                // past a contour end or the list end.
                control = (((i + 1 < this.points.getPointCount())
                                && (!current.isContourEnd()))
                               ? this.points.getPoint(i + 1)
                               : this.replacePrevious(
                    this.points.getPoint(i + 1)));
                if (control.isOnCurve())
                {
                    // Quadratic segment from firstOnCurve through current to control; i is
                    // advanced once more because control is used up.
                    figure.addChild(new BezierSegment2(
                        new PointF2(firstOnCurve.getX(), -
                            firstOnCurve.getY()), new PointF2(current.getX(), -
                        current.getY()), new PointF2(control.getX(), -
                        control.getY())));
                    firstOnCurve = current;
                    current = control;
                    ++i;
                }
                else
                {
                    // two off-curve points in a row: insert the implied midpoint
                    int dx = StreamUtil2.roundToInt(
                        (float) (control.getX() - current.getX()) / 2.0F);
                    int dy = StreamUtil2.roundToInt(
                        (float) (control.getY() - current.getY()) / 2.0F);
                    // The midpoint is halfway between the two off-curve points: current (100, 40)
                    // and control (200, 80) give (150, 60). Control is not used up, so the next
                    // step reads it again.
                    OutlinePoint nextPoint = new OutlinePoint(
                        dx, dy, current.getX() + dx, current.getY() + dy, true,
                        false);
                    figure.addChild(new BezierSegment2(
                        new PointF2(firstOnCurve.getX(), -
                            firstOnCurve.getY()), new PointF2(current.getX(), -
                        current.getY()), new PointF2(
                        nextPoint.getX(), -nextPoint.getY())));
                    firstOnCurve = current;
                    current = nextPoint;
                }
            }
            // When the segment start is a contour end, the figure is closed, a new one is begun,
            // and current is reset to point i if it exists.
            if (firstOnCurve.isContourEnd())
            {
                figure = GlyphOutline.finishContour(figure, path);
                if (i < this.points.getPointCount())
                {
                    current = this.points.getPoint(i);
                }
            }
            firstOnCurve = current;
        }
        if (this.previousPoint != null)
        {
            figure.addChild(new PolyLineSegment(new float[] {
                this.previousPoint.getX(), -this.previousPoint.getY()}));
        }
        GlyphOutline.finishContour(figure, path);
        return path;
    }
    
    /**
     * Callers must go on with the returned empty figure, because the passed one now belongs to
     * path.
     */
    private static PathFigure finishContour(PathFigure figure, Path2 path)
    {
        figure.setClosed(true);
        path.addChild(figure);
        return new PathFigure();
    }
    
    /**
     * Returns the held point. When newPoint is not null, it holds newPoint instead and flags it as
     * a contour end; a null newPoint keeps the held point.
     */
    private OutlinePoint replacePrevious(OutlinePoint newPoint)
    {
        OutlinePoint tmp = this.previousPoint;
        if (newPoint != null)
        {
            this.previousPoint = newPoint;
            this.previousPoint.setContourEnd(true);
        }
        return tmp;
    }
}
