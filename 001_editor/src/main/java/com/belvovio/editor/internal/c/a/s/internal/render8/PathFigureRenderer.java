package com.belvovio.editor.internal.c.a.s.internal.render8;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.BezierCurve;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GroupElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathGeometry;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.globalization.MathHelper;

/// <summary>
/// Renders <c>PathFigure</c>
/// </summary>
public class PathFigureRenderer extends NodeVisitor {
    /**
     * Null until the first leaveFrame call. The methods below dereference it, so a frame must be
     * entered that way before its items, groups or borders arrive.
     */
    private GraphicsPath2 builder;

    /// <summary>
    /// Processes the <c>PathFigure</c> node.
    /// Whill be invoked at first to initialize <c>PathBuilder</c>
    /// </summary>
    /// <param name="frame">PathFigure to process</param>
    @Override
    public void leaveFrame(FrameElement frame) {
        // Starts a new path with the frame's fill mode. Whatever path the previous frame left here
        // is discarded.
        builder = new GraphicsPath2(frame.getFillMode());
    }

    /// <summary>
    /// Processes the <c>FrameItem</c> node.
    /// Whill be invoked to clear previous path info.
    /// </summary>
    /// <param name="item">frame</param>
    @Override
    public void visitFrameItem(PathGeometry item) {
        builder.invalidate();
    }

    /// <summary>
    /// Leaves the <c>FrameItem</c> node.
    /// Whill be invoked to close path for filling
    /// </summary>
    /// <param name="item">frame</param>
    @Override
    public void leaveFrameItem(PathGeometry item) {
        if (item.getClosed()) {
            builder.closePath();
        }
    }

    /// <summary>
    ///Appends polygon to path
    /// </summary>
    @Override
    public void visitGroup(GroupElement group) {
        PointF2[] lpoints = group.getPoints().toArray(new PointF2[0]);
        // With two or more points, if no later point equals the first, the last point is
        // overwritten (not appended) with the first point shifted 0.5 on x. Example:
        // (0,0),(10,0),(10,10) becomes (0,0),(10,0),(0.5,0).
        if (lpoints != null && lpoints.length > 1) {
            boolean add = true;
            PointF2 tmp = lpoints[0].copy();
            for (int i = 1; i < lpoints.length; i++) {
                if (PointF2.isSamePoint(tmp, lpoints[i])) {
                    add = false;
                    break;
                }
            }
            if (add) {
                lpoints[lpoints.length - 1] = new PointF2(tmp.getX() + 0.5f, tmp.getY());
            }
        }
        // Arrays of zero or one point pass through unchanged.
        builder.addLines(lpoints);
    }

    /// <summary>
    /// Appends Bezier curve or line to path
    /// </summary>
    @Override
    public void visitBorder(BezierCurve curve) {
        // When start, both controls and end all match after rounding to two decimals, the curve is
        // emitted as a straight line. Comparing neighbouring pairs is enough to make all four
        // equal. Example: (1.004,2), (1.001,2), (0.999,2), (1.002,2.001) all round to (1.00,2.00).
        if (MathHelper.round(curve.getPoints().getStart().getX(), 2) == MathHelper.round(curve.getPoints().getControl1().getX(), 2)
                && MathHelper.round(curve.getPoints().getStart().getY(), 2) == MathHelper.round(curve.getPoints().getControl1().getY(), 2)
                && MathHelper.round(curve.getPoints().getControl1().getX(), 2) == MathHelper.round(curve.getPoints().getControl2().getX(), 2)
                && MathHelper.round(curve.getPoints().getControl1().getY(), 2) == MathHelper.round(curve.getPoints().getControl2().getY(), 2)
                && MathHelper.round(curve.getPoints().getControl2().getX(), 2) == MathHelper.round(curve.getPoints().getEnd().getX(), 2)
                && MathHelper.round(curve.getPoints().getControl2().getY(), 2) == MathHelper.round(curve.getPoints().getEnd().getY(), 2)) {
            builder.addLine(curve.getPoints().getStart().copy(), curve.getPoints().getEnd().copy());
        } else {
            builder.addBezier(
                    curve.getPoints().getStart().copy(),
                    curve.getPoints().getControl1().copy(),
                    curve.getPoints().getControl2().copy(),
                    curve.getPoints().getEnd().copy());
        }
    }

    /// <summary>
    /// Gets the path builder
    /// </summary>
    public final GraphicsPath2 getBuilder() {
        return builder;
    }

    /// <summary>
    /// Sets the path builder
    /// </summary>
    protected final void visitRect(GraphicsPath2 builder) {
        // Replaces the builder outright. StackedPathRenderer uses this to put back an enclosing
        // frame's path.
        this.builder = builder;
    }
}
