/*
 * Turns canvas-style drawing calls, whose angles come in radians, into geometry appended to one
 * GraphicsPath2, while _lastPoint tracks the current pen position. Each drawing method adds to the
 * shared path and then moves the pen. lineTo and cubicBezierTo start their segment at the pen, so
 * calls must come in the order they would be drawn. arc, arcTo and ellipse are built on addArc,
 * which fixes the sweep direction and passes degrees to the path. clear replaces the path and
 * forgets the pen, while deepClone copies both.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.globalization.MathHelper;

@ApiMember
@DocReference(docId = "T:Aspose.Html.Rendering.GdiPathBuilder")
public class GdiPathBuilder implements DeepCloneable {
    /**
     * The path that every drawing method appends to; getGraphicsPath returns this same object, and
     * clear disposes it before replacing it.
     */
    @ApiField
    @DocReference(docId = "F:Aspose.Html.Rendering.GdiPathBuilder._graphicsPath")
    private GraphicsPath2 _graphicsPath2 = new GraphicsPath2();
    /**
     * Current pen position; the holder stays empty until a move or drawing call sets it, and
     * hasLastPoint reports exactly that.
     */
    @ApiField
    @DocReference(docId = "F:Aspose.Html.Rendering.GdiPathBuilder._lastPoint")
    private DefaultHolder<PointF2> _lastPoint = new DefaultHolder<PointF2>(PointF2.class);

    @ApiOverride
    @ApiMember
    @DocReference(docId = "P:Aspose.Html.Rendering.GdiPathBuilder.GraphicsPath")
    public final GraphicsPath2 getGraphicsPath() {
        return this._graphicsPath2;
    }

    @ApiOverride
    @ApiMember
    @DocReference(docId = "P:Aspose.Html.Rendering.GdiPathBuilder.GraphicsPath")
    protected final void setGraphicsPath(GraphicsPath2 value) {
        this._graphicsPath2 = value;
    }

    /**
     * Not the same as !isEmpty: moveTo sets a pen position without adding any point, so a builder
     * can have a last point while its path is still empty.
     */
    @ApiOverride
    @ApiType
    @DocReference(docId = "P:Aspose.Html.Rendering.GdiPathBuilder.HasLastPoint")
    public final boolean hasLastPoint() {
        return _lastPoint.hasValue();
    }

    @ApiOverride
    @ApiMember
    @DocReference(docId = "P:Aspose.Html.Rendering.GdiPathBuilder.LastPoint")
    public final PointF2 getLastPoint() {
        // With no pen position, the empty point returned here becomes the start of the next line
        // or curve.
        return !hasLastPoint() ? PointF2.getEmpty() : _lastPoint.getValue();
    }

    @ApiOverride
    @ApiMember
    @DocReference(docId = "P:Aspose.Html.Rendering.GdiPathBuilder.LastPoint")
    public final void setLastPoint(PointF2 value) {
        // Stores a copy, so later changes to the caller's point don't move the pen; a null value
        // fails on the copy call.
        _lastPoint = new DefaultHolder<PointF2>(PointF2.class, value.copy());
    }

    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Rendering.GdiPathBuilder.AddArc(float,float,float,float,float,bool)")
    public final void addArc(float x, float y, float radius, float startAngle, float endAngle, boolean clockwise) {
        // Circular arc: forwards with both radii equal to radius.
        addArc(x, y, radius, radius, startAngle, endAngle, clockwise);
    }

    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Rendering.GdiPathBuilder.AddArc(float,float,float,float,float,float,bool)")
    public final void addArc(float x, float y, float radiusX, float radiusY, float startAngle, float endAngle, boolean clockwise) {
        // Equal angles draw nothing and leave the pen where it was.
        if (Single.isEqual(startAngle, endAngle)) {
            return;
        }
        float pi8 = (float) Math.PI * 2;
        float delta = endAngle - startAngle;
        // Clockwise sweeps are made negative and counterclockwise sweeps positive; pi8 holds 2π.
        // Example: start 0, end π/2, clockwise gives delta π/2 → π/2 % 2π − 2π = −3π/2, a 270°
        // sweep the other way; start π/2, end 0, counterclockwise gives −π/2 → −π/2 + 2π = 3π/2. A
        // clockwise delta already ≤ 0 or a counterclockwise delta > 0 is left unchanged.
        if (clockwise) {
            if (delta > 0) delta = delta % pi8 - pi8;
        } else if (delta <= 0) delta = delta % pi8 + pi8;

        // angles are converted from radians to degrees
        _graphicsPath2.addArc(x - radiusX, y - radiusY, radiusX * 2, radiusY * 2, (float) (startAngle * 57.29577951308232), delta * 57.29578F);
        // The pen moves to the point where the path reports the arc ended.
        _lastPoint = new DefaultHolder<PointF2>(PointF2.class, _graphicsPath2.getLastPoint().copy());
    }

    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Rendering.GdiPathBuilder.AddRect(RectangleF)")
    public final void addRect(RectangleF2 rect) {
        _graphicsPath2.addRectangle(rect.copy());
        // The pen follows the path's last point after the rectangle.
        _lastPoint = new DefaultHolder<PointF2>(PointF2.class, _graphicsPath2.getLastPoint().copy());
    }

    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Rendering.GdiPathBuilder.Arc(float,float,float,float,float,bool)")
    public final void arc(float x, float y, float radius, float startAngle, float endAngle, boolean clockwise) {
        // With a pen position, a line is first drawn to the arc's start (center plus radius in the
        // startAngle direction) so the arc joins the current figure; without one, the arc starts
        // unconnected.
        if (hasLastPoint()) {
            float lastPointX = x + radius * (float) MathHelper.cos(startAngle);
            float lastPointY = y + radius * (float) MathHelper.sin(startAngle);
            lineTo(new PointF2(lastPointX, lastPointY));
        }
        addArc(x, y, radius, startAngle, endAngle, clockwise);
    }

    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Rendering.GdiPathBuilder.ArcTo(float,float,float,float,float)")
    public final void arcTo(float x1, float y1, float x2, float y2, float radius) {
        // A negative radius draws nothing and leaves the pen unchanged.
        if (radius < 0) return;
        // With no pen, the first control point becomes the start, which makes the first test below
        // match, so the call ends in a lineTo to that same point.
        if (!hasLastPoint()) moveTo(new PointF2(x1, y1));

        float x0 = getLastPoint().getX();
        float y0 = getLastPoint().getY();
        // Falls back to a straight line to (x1,y1) when the pen sits on the corner, the two
        // control points coincide, the radius is zero, or the three points are collinear (the
        // triangle-area term is zero).
        if ((x0 == x1 && y0 == y1) || (x1 == x2 && y1 == y2) || (radius == 0) || (x0 * (y1 - y2) + x1 * (y2 - y0) + x2 * (y0 - y1)) / 2 == 0) {
            lineTo(new PointF2(x1, y1));
            return;
        }
        // Tangent of half the angle between the two legs at the corner; each tangent point lies
        // radius/tan from the corner. Example: pen (0,0), corner (10,0), end (10,10), radius 2:
        // atan2 gives 0 and −π/2, the half-difference is π/4, tan is 1 and dist is 2.
        double tan = MathHelper.tan((MathHelper.atan2(y1 - y0, x1 - x0) - MathHelper.atan2(y1 - y2, x1 - x2)) / 2);
        double dist = MathHelper.abs(radius * 1f / tan);
        float d1 = x0 - x1;
        float d2 = y0 - y1;
        double d = MathHelper.sqrt(d1 * d1 + d2 * d2);
        // (x3,y3) is the tangent point on the leg toward the pen, (8,0) in the example; a line
        // reaches it unless the pen is already there.
        float x3 = (float) (x1 + (d1 / d) * dist);
        float y3 = (float) (y1 + (d2 / d) * dist);
        if (x3 != x0 || y3 != y0) lineTo(new PointF2(x3, y3));

        d1 = x2 - x1;
        d2 = y2 - y1;
        d = MathHelper.sqrt(d1 * d1 + d2 * d2);
        // (x4,y4) is the tangent point on the second leg, (10,2) in the example.
        float x4 = (float) (x1 + (d1 / d) * dist);
        float y4 = (float) (y1 + (d2 / d) * dist);

        boolean clockwise = false;
        float begAngle;
        float endAngle;
        float radsq = radius * radius;
        float mab = (float) MathHelper.sqrt((x3 - x4) * (x3 - x4) + (y3 - y4) * (y3 - y4));
        // The center candidate is the chord midpoint pushed along the chord's perpendicular by
        // sqrt(r² − (chord/2)²). Example: chord √8 ≈ 2.83, midpoint (9,1), offset √2, giving
        // center (8,2).
        float cx = (x3 + x4) / 2;
        float cy = (y3 + y4) / 2;
        cx += (float) MathHelper.sqrt(radsq - mab / 2 * (mab / 2)) * ((y3 - y4) / mab);
        cy += (float) MathHelper.sqrt(radsq - mab / 2 * (mab / 2)) * ((x4 - x3) / mab);
        // dot is the distance from the corner to the candidate center. In the example √8 ≈ 2.83 >
        // 2, so the else branch runs with begAngle −π/2 and endAngle 0, a counterclockwise quarter
        // turn.
        double dot = MathHelper.sqrt((x1 - cx) * (x1 - cx) + (y1 - cy) * (y1 - cy));

        // When the candidate lies within radius of the corner, the center on the other side of the
        // chord is used and the arc is drawn clockwise instead.
        if (dot <= radius) {
            cx = (x3 + x4) / 2;
            cy = (y3 + y4) / 2;
            cx -= (float) MathHelper.sqrt(radsq - mab / 2 * (mab / 2)) * ((y3 - y4) / mab);
            cy -= (float) MathHelper.sqrt(radsq - mab / 2 * (mab / 2)) * ((x4 - x3) / mab);
            endAngle = (float) MathHelper.atan2(y4 - cy, x4 - cx);
            begAngle = (float) MathHelper.atan2(y3 - cy, x3 - cx);
            clockwise = true;
        } else {
            begAngle = (float) MathHelper.atan2(y3 - cy, x3 - cx);
            endAngle = (float) MathHelper.atan2(y4 - cy, x4 - cx);
        }
        // The arc runs from the first tangent point to the second, and addArc leaves the pen at
        // the arc's end.
        addArc(cx, cy, radius, begAngle, endAngle, clockwise);
    }

    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Rendering.GdiPathBuilder.Clear()")
    public final void clear() {
        // Disposes the current path, so a reference taken earlier from getGraphicsPath must not be
        // used after clear.
        _graphicsPath2.dispose();
        _graphicsPath2 = new GraphicsPath2();
        _lastPoint = new DefaultHolder<PointF2>(PointF2.class);
    }

    @Override
    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Rendering.GdiPathBuilder.Clone()")
    public final Object deepClone() {
        GdiPathBuilder builder = new GdiPathBuilder();
        // Copies the pen state into the new builder's holder, then gives it a deep clone of the
        // path instead of sharing this one.
        _lastPoint.copyTo(builder._lastPoint);
        builder._graphicsPath2 = (GraphicsPath2) _graphicsPath2.deepClone();
        return builder;
    }

    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Rendering.GdiPathBuilder.ClosePath()")
    public final void closePath() {
        _graphicsPath2.closeIfOpen();
        // After closing, the pen takes the path's last point; on an empty path the previous pen
        // state is kept.
        if (_graphicsPath2.getPointCount() != 0) {
            _lastPoint = new DefaultHolder<PointF2>(PointF2.class, _graphicsPath2.getLastPoint().copy());
        }
    }

    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Rendering.GdiPathBuilder.CubicBezierTo(PointF,PointF,PointF)")
    public final void cubicBezierTo(PointF2 cp1, PointF2 cp2, PointF2 ep) {
        // If the pen and all three points coincide once rounded to two decimals, the curve is
        // treated as degenerate and a straight line is added instead of a Bézier.
        if (MathHelper.round((double) getLastPoint().getX(), 2) == MathHelper.round((double) cp1.getX(), 2)
                && MathHelper.round((double) getLastPoint().getY(), 2) == MathHelper.round((double) cp1.getY(), 2)
                && MathHelper.round((double) cp1.getX(), 2) == MathHelper.round((double) cp2.getX(), 2)
                && MathHelper.round((double) cp1.getY(), 2) == MathHelper.round((double) cp2.getY(), 2)
                && MathHelper.round((double) cp2.getX(), 2) == MathHelper.round((double) ep.getX(), 2)
                && MathHelper.round((double) cp2.getY(), 2) == MathHelper.round((double) ep.getY(), 2)) {
            // Raises ep's X by 0.001 in place, on the caller's object, when last − ep is at most
            // 0.01 on both axes.
            if ((double) (getLastPoint().getX() - ep.getX()) <= 0.01 && (double) (getLastPoint().getY() - ep.getY()) <= 0.01) {
                ep.setX(ep.getX() + .001f);
            }
            _graphicsPath2.addLine(getLastPoint().copy(), ep.copy());
        } else {
            _graphicsPath2.addBezier(getLastPoint().copy(), cp1.copy(), cp2.copy(), ep.copy());
        }
        // The pen moves to ep, including any nudge made above.
        _lastPoint = new DefaultHolder<PointF2>(PointF2.class, ep.copy());
    }

    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Rendering.GdiPathBuilder.Ellipse(float,float,float,float,float,float,float,bool)")
    public final void ellipse(float x, float y, float radiusX, float radiusY, float rotation, float startAngle, float endAngle, boolean clockwise) {
        // For a clockwise ellipse on a non-empty path, draws a line to the start point (center
        // plus radii in the startAngle direction) and then starts a new figure there.
        if (clockwise && !isEmpty()) {
            float lastPointX = x + radiusX * (float) MathHelper.cos(startAngle);
            float lastPointY = y + radiusY * (float) MathHelper.sin(startAngle);
            PointF2 p = new PointF2(lastPointX, lastPointY);
            lineTo(p.copy());
            moveTo(p.copy());
        }
        // gp1 is the caller-visible path; the finally block always restores it, even if building
        // the arc throws.
        GraphicsPath2 gp1 = getGraphicsPath();
        try {
            float cx = x;
            float cy = y;
            // With a rotation, the arc is built about the origin in a fresh path so it can be
            // rotated about its own center.
            if (rotation != 0) {
                setGraphicsPath(new GraphicsPath2());
                cx = 0;
                cy = 0;
            }
            addArc(cx, cy, radiusX, radiusY, startAngle, endAngle, clockwise);
            if (rotation != 0) {
                Matrix2 matrix = new Matrix2();
                // Rotates by rotation converted to degrees, then translates to (x,y) with a pure
                // translation matrix; translating first would rotate the arc about the origin
                // instead.
                matrix.rotate((float) (rotation * 57.29577951308232));
                _graphicsPath2.transform(matrix);
                matrix = new Matrix2(1, 0, 0, 1, x, y);
                _graphicsPath2.transform(matrix);
                // Appended to the original path without connecting it to the previous figure.
                gp1.addPath(_graphicsPath2, false);
            }
        } finally {
            setGraphicsPath(gp1);

            // For clockwise, starts a figure at the end point and line-draws to the same point;
            // because they match, lineTo nudges X by 0.001, leaving a tiny segment with the pen at
            // its end.
            if (clockwise) {
                float lastPointX = x + radiusX * (float) MathHelper.cos(endAngle);
                float lastPointY = y + radiusY * (float) MathHelper.sin(endAngle);
                PointF2 p = new PointF2(lastPointX, lastPointY);
                moveTo(p.copy());
                lineTo(p.copy());
            }
        }

    }

    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Rendering.GdiPathBuilder.IsEmpty()")
    public final boolean isEmpty() {
        // True only when the path holds no points, whatever the pen state.
        return _graphicsPath2.getPointCount() == 0;
    }

    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Rendering.GdiPathBuilder.LineTo(PointF)")
    public final void lineTo(PointF2 ep) {
        // If ep is within 0.01 of the pen on both axes, its X is raised by 0.001 on the caller's
        // object, so the segment never has zero length. Example: pen (5,5), ep (5.005,5) → ep
        // becomes (5.006,5).
        if ((double) MathHelper.abs(getLastPoint().getX() - ep.getX()) <= 0.01 && (double) MathHelper.abs(getLastPoint().getY() - ep.getY()) <= 0.01) {
            ep.setX(ep.getX() + .001f);
        }
        // The segment starts at getLastPoint, which is the empty point when no pen position is
        // set.
        _graphicsPath2.addLine(getLastPoint().copy(), ep.copy());
        _lastPoint = new DefaultHolder<PointF2>(PointF2.class, ep.copy());
    }

    @ApiMember
    @DocReference(docId = "M:Aspose.Html.Rendering.GdiPathBuilder.MoveTo(PointF)")
    public final void moveTo(PointF2 point) {
        // Starts a new figure without adding points, so isEmpty is unchanged; the next line begins
        // at point.
        _graphicsPath2.startFigure();
        _lastPoint = new DefaultHolder<PointF2>(PointF2.class, point.copy());
    }
}
