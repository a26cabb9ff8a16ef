/*
 * Turns the path geometry under a frame into shape records by driving a ShapeRecordWriter with
 * integer move, line and curve commands. visitFrameItem must run before a path's groups and Bézier
 * borders, and leaveFrameItem after them, because the start flag, the closed flag and the start
 * point are kept in fields between those calls. With a dashed pen, segments are not drawn
 * directly. They are sampled into the points list, and leaveFrameItem thins that list by dash
 * length and emits it as separate two-point lines.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry.BezierCurve;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Element2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GroupElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.QuadraticSegment;
import com.belvovio.editor.internal.c.a.s.internal.geometry.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathGeometry;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class PathWriter extends NodeVisitor
{
    /**
     * Start point of the current figure; closeFigure draws back to it.
     */
    private PointF2 lastPoint = PointF2.EMPTY.copy();
    private final ShapeRecordWriter shapeWriter;
    private boolean atPathStart;
    private boolean pathClosed;
    private List<PointF2> points = new List<PointF2>();
    private double penWidth;
    /**
     * Holds the pen's raw dash pattern; leaveFrameItem scales a copy of it by penWidth.
     */
    private float[] dashPattern;

    public PathWriter(WriterContext context)
    {
        this(new ShapeRecordWriter(context));
    }

    public PathWriter(ShapeRecordWriter shapeWriter)
    {
        this.shapeWriter = shapeWriter;
    }

    public final void processFrame(FrameElement frame)
    {
        this.processRoot((Element2) frame);
    }

    @Override
    public void visitFrameItem(PathGeometry geometry)
    {
        atPathStart = true;
        this.pathClosed = geometry.getClosed();
    }

    @Override
    public void leaveFrameItem(PathGeometry geometry)
    {
        if (geometry.getClosed()) this.closeFigure();
        if (points.size() > 0) {
            // Scaling example: pattern {3, 1} with pen width 2 becomes {6, 2}, so the lengths
            // below are in drawing units.
            float[] dashPattern = new float[this.dashPattern.length];
            for (int i = 0; i < this.dashPattern.length; i++){
                dashPattern[i] = this.dashPattern[i] * (float) penWidth;
            }
            // drop points that lie closer than the current dash length
            for (int i = 0; i < points.size() - 1; i++){
                // Point i uses the dash entry at i modulo the pattern length, and the first
                // following point at or beyond that length ends the scan. Example: with dash 6 and
                // points at x 0, 2, 4, 7, the points at 2 and 4 are removed (squared distances 4
                // and 16 are under 36), and 7 is kept (49).
                double dashLength = dashPattern[i % dashPattern.length];
                for (int j = i + 1; j < points.size(); j++){
                    double d = MathHelper.pow(points.get_Item(j).getX() - points.get_Item(i).getX(), 2.0) + MathHelper.pow(points.get_Item(j).getY() - points.get_Item(i).getY(), 2.0);
                    if (d < dashLength * dashLength){
                        points.removeAt(j--);
                    }
                    else{
                        break;
                    }
                }
            }
            // Points are emitted in pairs (0,1), (2,3) and so on, each as a move plus a line,
            // which leaves the gap between pairs undrawn. With an odd count the last point is not
            // drawn.
            for (int i = 0; i < points.size() - 1; i++){
                if (i % 2 == 0){
                    moveTo(points.get_Item(i++).copy());
                    lineTo(points.get_Item(i).copy());
                }
            }
        }
    }

    @Override
    public void visitGroup(GroupElement group)
    {
        if (group.getChildren().size() <= 0){
            return;
        }
        // The pen is read from the group's grandparent, cast to FrameElement. A missing pen counts
        // as dash style 0, so it is treated as a solid stroke.
        if (((((FrameElement)group.getParent().getParent()).getPen() == null) ? 0 : ((FrameElement)group.getParent().getParent()).getPen().getDashStyle()) != 0 && !pathClosed){
            penWidth = ((FrameElement)group.getParent().getParent()).getPen().getPenWidth();
            this.dashPattern = ((FrameElement)group.getParent().getParent()).getPen().getDashPattern();
            for (int i = 0; i < group.getChildren().size() - 1; i++){
                this.flattenCurve(new PointF2[] { (PointF2) group.getChildren().get_Item(i), (PointF2) group.getChildren().get_Item(i++), (PointF2) group.getChildren().get_Item(i), (PointF2) group.getChildren().get_Item(i) });
            }
        }
        else{
            // Only the first group or curve of a path moves the pen; later ones continue from the
            // writer's current position.
            if (this.atPathStart){
                ((PointF2) group.getChildren().get_Item(0)).copyTo(this.lastPoint);
                moveTo(this.lastPoint.copy());
                this.atPathStart = false;
            }
            for (int i = 0; i < group.getChildren().size(); i++){
                lineTo(((PointF2) group.getChildren().get_Item(i)).copy().copy());
            }
        }
    }

    @Override
    public void visitBorder(BezierCurve curve)
    {
        // Unlike visitGroup, curves are flattened for any dashed pen, whether or not the path is
        // closed.
        if (((((FrameElement)curve.getParent().getParent()).getPen() == null) ? 0 : ((FrameElement)curve.getParent().getParent()).getPen().getDashStyle()) != 0){
            penWidth = ((FrameElement)curve.getParent().getParent()).getPen().getPenWidth();
            this.dashPattern = ((FrameElement)curve.getParent().getParent()).getPen().getDashPattern();
            flattenCurve(new PointF2[] { curve.getPoints().getStart(), curve.getPoints().getControl1(), curve.getPoints().getControl2(), curve.getPoints().getEnd() });
        }
        else{
            if (this.atPathStart){
                curve.getPoints().getStart().copyTo(this.lastPoint);
                moveTo(this.lastPoint.copy());
                this.atPathStart = false;
            }
            else{
                // A curve after the first joins the previous element with a straight line to its
                // own start point.
                this.lineTo(curve.getPoints().getStart().copy());
            }
            for (QuadraticSegment seg : curve.getPoints().getSegments()){
                this.curveTo(seg.getControl().copy(), seg.getEnd().copy());
            }
        }
    }

    // samples the curve coarsely to estimate its length, then resamples it in proportion to that length
    private void flattenCurve(PointF2[] controlPoints)
    {
        double l = 0;
        List<PointF2> bezPoints = new List<PointF2>();
        // The first pass takes 41 samples, with t running from 0 to 1 in steps of 1/40, and sums
        // the chord lengths into l to estimate the curve length.
        int Cycles = 40;
        float step = 1f / Cycles;
        float t = 0;
        for (int i = 0; i <= Cycles; i++){
            bezPoints.addItem(evaluateBezier(controlPoints, t).copy());
            t += step;
        }
        for (int i = 0; i < bezPoints.size() - 1; i++){
            l += MathHelper.sqrt(MathHelper.pow(bezPoints.get_Item( i + 1).getX() - bezPoints.get_Item(i).getX(), 2.0) + MathHelper.pow(bezPoints.get_Item(i + 1).getY() - bezPoints.get_Item(i).getY(), 2.0));
        }
        // The second pass takes about three samples per unit of length. A curve estimated at 50
        // units gets roughly 153 steps, so samples end up about a third of a unit apart.
        Cycles = TypeHelper.castToInt32(l + 1.0, 14) * 3;
        step = 1f / Cycles;
        t = 0;
        bezPoints.clear();
        for (int i = 0; i <= Cycles; i++){
            bezPoints.addItem(evaluateBezier(controlPoints, t).copy());
            t += step;
        }
        points.addRange(ArrayHelper2.asList(bezPoints.toArray(new PointF2[0])));
    }

    private PointF2 evaluateBezier(PointF2[] controlPoints, float t)
    {
        // These are the cubic Bernstein weights. At t = 0.5 they are 0.125, 0.375, 0.375 and
        // 0.125, giving the weighted midpoint of the four control points.
        float Kc3 = (1f - t) * (1f - t) * (1f - t);
        float K2t = (1f - t) * (1f - t) * 3f * t;
        float Kt2 = (1f - t) * t * 3f * t;
        float Cube = t * t * t;
        float x = Kc3 * controlPoints[0].getX() + K2t * controlPoints[1].getX() + Kt2 * controlPoints[2].getX() + Cube * controlPoints[3].getX();
        float y = Kc3 * controlPoints[0].getY() + K2t * controlPoints[1].getY() + Kt2 * controlPoints[2].getY() + Cube * controlPoints[3].getY();
        return new PointF2(x, y);
    }

    private void moveTo(PointF2 point)
    {
        shapeWriter.moveTo(ArgumentGuard.toInt(point.getX()), ArgumentGuard.toInt(point.getY()));
    }

    private void lineTo(PointF2 point)
    {
        int deltaX = ArgumentGuard.toInt(point.getX()) - shapeWriter.getCurrentX();
        int deltaY = ArgumentGuard.toInt(point.getY()) - shapeWriter.getCurrentY();
        // A step that rounds to no movement is dropped, so repeated or nearly identical points add
        // no record.
        if (deltaX == 0 && deltaY == 0){
            return;
        }
        shapeWriter.lineTo(deltaX, deltaY);
    }

    private void curveTo(PointF2 control, PointF2 end)
    {
        // The control offset is relative to the current position, and the end offset is relative
        // to the control point, both after rounding. Example: current (10, 10), control (14, 12)
        // and end (20, 12) give 4, 2, 6, 0.
        int controlX = ArgumentGuard.toInt(control.getX()) - shapeWriter.getCurrentX();
        int controlY = ArgumentGuard.toInt(control.getY()) - shapeWriter.getCurrentY();
        int deltaX = ArgumentGuard.toInt(end.getX()) - ArgumentGuard.toInt(control.getX());
        int deltaY = ArgumentGuard.toInt(end.getY()) - ArgumentGuard.toInt(control.getY());
        shapeWriter.curveTo(controlX, controlY, deltaX, deltaY);
    }

    private void closeFigure()
    {
        // Draws straight back to the stored start point, without the zero-length check that lineTo
        // applies.
        shapeWriter.lineTo(ArgumentGuard.toInt(this.lastPoint.getX()) - shapeWriter.getCurrentX(),
                ArgumentGuard.toInt(this.lastPoint.getY()) - shapeWriter.getCurrentY());
    }
}
