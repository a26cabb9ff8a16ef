/*
 * Walks an SVG path segment list and turns each segment into absolute drawing calls on four hooks:
 * moveTo, lineTo, cubicTo and closePath. These hooks do nothing here and are meant for subclasses
 * to override. Relative coordinates are resolved against a tracked current point. Quadratic curves
 * are raised to cubic ones through BezierMath.quadraticToCubic, and arcs are split into cubic
 * chains by BezierMath.arcToBeziers. Smooth curve segments depend on the previous segment's type
 * and last control point, which the visitor methods share through fields. Segments must therefore
 * be visited in path order, and reset starts each new path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgPathRenderer;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSeg;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegArcAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegArcRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegClosePath;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoCubicAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoCubicRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoCubicSmoothAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoCubicSmoothRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoQuadraticAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoQuadraticRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoQuadraticSmoothAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoQuadraticSmoothRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoHorizontalAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoHorizontalRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoVerticalAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoVerticalRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegMovetoAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegMovetoRel;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.BezierMath;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.PathSegmentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.UnitConverter;

public abstract class SvgPathTransformer extends PathSegmentVisitor {
    /**
     * Pen position after the last segment; each relative coordinate is added to it, and it is the
     * start of the next curve or arc.
     */
    private PointF2 currentPoint = new PointF2();
    /**
     * Start of the current subpath, written only by move-to segments and copied back into
     * currentPoint on close path.
     */
    private PointF2 startPoint = new PointF2();
    /**
     * Last control point of a curve, which the smooth variants reflect about currentPoint to get
     * their implied first control point.
     */
    private PointF2 lastControlPoint = new PointF2();

    /**
     * Segment type code recorded by endSegment; it is 0 after reset, so a smooth curve at the very
     * start of a path gets no reflected control point.
     */
    private int previousSegType;

    /**
     * All state is replaced with fresh points before visitList runs, so a reused transformer does
     * not carry a pen position or control point over from the previous path.
     */
    public void reset(SVGPathSegList pathSegList) {
        this.currentPoint = new PointF2();
        this.startPoint = new PointF2();
        this.lastControlPoint = new PointF2();
        this.previousSegType = 0;

        visitList(pathSegList);
    }

    @Override
    protected void visitMovetoAbs(SVGPathSegMovetoAbs seg) {
        float x = UnitConverter.toFloat(seg.getX());
        this.currentPoint.setX(x);
        this.startPoint.setX(x);

        float y = UnitConverter.toFloat(seg.getY());
        this.currentPoint.setY(y);
        this.startPoint.setY(y);

        moveTo(this.currentPoint.copy());
    }

    @Override
    protected void visitMovetoRel(SVGPathSegMovetoRel seg) {
        float x = UnitConverter.toFloat(seg.getX());
        // The offset is added to the old pen position and the start point is taken from the
        // updated one; for example, pen (10,5) with offset (3,-2) moves both to (13,3).
        this.currentPoint.setX(this.currentPoint.getX() + x);
        this.startPoint.setX(this.currentPoint.getX());
        float y = UnitConverter.toFloat(seg.getY());
        this.currentPoint.setY(this.currentPoint.getY() + y);
        this.startPoint.setY(this.currentPoint.getY());
        moveTo(this.currentPoint.copy());
    }

    @Override
    protected void visitLinetoAbs(SVGPathSegLinetoAbs seg) {
        this.currentPoint.setX(UnitConverter.toFloat(seg.getX()));
        this.currentPoint.setY(UnitConverter.toFloat(seg.getY()));
        lineTo(this.currentPoint.copy());
    }

    @Override
    protected void visitLinetoRel(SVGPathSegLinetoRel seg) {
        this.currentPoint.setX(this.currentPoint.getX() + UnitConverter.toFloat(seg.getX()));
        this.currentPoint.setY(this.currentPoint.getY() + UnitConverter.toFloat(seg.getY()));
        lineTo(this.currentPoint.copy());
    }

    @Override
    protected void visitLinetoVerticalAbs(SVGPathSegLinetoVerticalAbs seg) {
        // A vertical line keeps the current x and replaces only y; for example, pen (4,7) with y 2
        // draws to (4,2).
        this.currentPoint.setY(UnitConverter.toFloat(seg.getY()));
        lineTo(this.currentPoint.copy());
    }

    @Override
    protected void visitLinetoVerticalRel(SVGPathSegLinetoVerticalRel seg) {
        this.currentPoint.setY(this.currentPoint.getY() + UnitConverter.toFloat(seg.getY()));
        lineTo(this.currentPoint.copy());
    }

    @Override
    protected void visitLinetoHorizontalAbs(SVGPathSegLinetoHorizontalAbs seg) {
        this.currentPoint.setX(UnitConverter.toFloat(seg.getX()));
        lineTo(this.currentPoint.copy());
    }

    @Override
    protected void visitLinetoHorizontalRel(SVGPathSegLinetoHorizontalRel seg) {
        // Only x moves, by the offset; for example, pen (4,7) with x -1 draws to (3,7).
        this.currentPoint.setX(this.currentPoint.getX() + UnitConverter.toFloat(seg.getX()));
        lineTo(this.currentPoint.copy());
    }

    @Override
    protected void visitClosePath(SVGPathSegClosePath seg) {
        // Closing returns the pen to the subpath start, so a relative segment after a close is
        // measured from the last move-to point.
        this.currentPoint.setX(this.startPoint.getX());
        this.currentPoint.setY(this.startPoint.getY());
        closePath();
    }

    @Override
    protected void visitCurvetoQuadraticSmoothAbs(SVGPathSegCurvetoQuadraticSmoothAbs seg) {
        smoothQuadraticTo(new PointF2(
                UnitConverter.toFloat(seg.getX()),
                UnitConverter.toFloat(seg.getY())).copy());
    }

    @Override
    protected void visitCurvetoQuadraticSmoothRel(SVGPathSegCurvetoQuadraticSmoothRel seg) {
        // Both end coordinates are offsets from currentPoint as it stands before this curve is
        // drawn.
        smoothQuadraticTo(new PointF2(
                this.currentPoint.getX() + UnitConverter.toFloat(seg.getX()),
                this.currentPoint.getY() + UnitConverter.toFloat(seg.getY())).copy());
    }

    private void smoothQuadraticTo(PointF2 end) {
        // Implied control point for the smooth quadratic, filled in by one of the two branches
        // below.
        PointF2 prevQ = new PointF2();

        // Only a preceding quadratic segment of any of the four forms makes the control a
        // reflection of lastControlPoint about currentPoint; after any other segment, the control
        // falls on currentPoint.
        if (this.previousSegType == SVGPathSeg.PATHSEG_CURVETO_QUADRATIC_SMOOTH_ABS
                || this.previousSegType == SVGPathSeg.PATHSEG_CURVETO_QUADRATIC_SMOOTH_REL
                || this.previousSegType == SVGPathSeg.PATHSEG_CURVETO_QUADRATIC_REL
                || this.previousSegType == SVGPathSeg.PATHSEG_CURVETO_QUADRATIC_ABS) {
            BezierMath.reflect(this.lastControlPoint.copy(), this.currentPoint.copy()).set(prevQ);
        } else {
            this.currentPoint.set(prevQ);
        }

        // The implied control is kept as lastControlPoint, so a chain of smooth quadratics keeps
        // reflecting the previous implied control.
        prevQ.set(this.lastControlPoint);
        // The first two entries of the result serve as cubic control points for the quadratic from
        // currentPoint through the control to end; end itself is passed to cubicTo separately.
        PointF2[] c = BezierMath.quadraticToCubic(
                this.currentPoint.copy(),
                prevQ.copy(),
                end.copy());

        cubicTo(c[0].copy(), c[1].copy(), end.copy());
        // end is set into currentPoint only after cubicTo, so the conversion above still starts
        // from the old pen position.
        end.set(this.currentPoint);
    }

    @Override
    protected void visitCurvetoQuadraticAbs(SVGPathSegCurvetoQuadraticAbs seg) {
        PointF2 control = new PointF2(
                UnitConverter.toFloat(seg.getX1()),
                UnitConverter.toFloat(seg.getY1()));
        PointF2 end = new PointF2(
                UnitConverter.toFloat(seg.getX()),
                UnitConverter.toFloat(seg.getY()));

        quadraticCurveTo(control.copy(), end.copy());
    }

    @Override
    protected void visitCurvetoQuadraticRel(SVGPathSegCurvetoQuadraticRel seg) {
        // Control and end are both offsets from the same pen position, computed before
        // currentPoint changes.
        PointF2 control = new PointF2(
                this.currentPoint.getX() + UnitConverter.toFloat(seg.getX1()),
                this.currentPoint.getY() + UnitConverter.toFloat(seg.getY1()));
        PointF2 end = new PointF2(
                this.currentPoint.getX() + UnitConverter.toFloat(seg.getX()),
                this.currentPoint.getY() + UnitConverter.toFloat(seg.getY()));

        quadraticCurveTo(control.copy(), end.copy());
    }

    private void quadraticCurveTo(PointF2 control, PointF2 end) {
        // The explicit control becomes lastControlPoint, so a following smooth quadratic can
        // reflect it.
        control.set(this.lastControlPoint);

        PointF2[] c = BezierMath.quadraticToCubic(
                this.currentPoint.copy(),
                control.copy(),
                end.copy());

        cubicTo(c[0].copy(), c[1].copy(), end.copy());
        end.set(this.currentPoint);
    }

    @Override
    protected void visitCurvetoCubicSmoothAbs(SVGPathSegCurvetoCubicSmoothAbs seg) {
        PointF2 control = new PointF2(
                UnitConverter.toFloat(seg.getX2()),
                UnitConverter.toFloat(seg.getY2()));
        PointF2 end = new PointF2(
                UnitConverter.toFloat(seg.getX()),
                UnitConverter.toFloat(seg.getY()));
        curveCubicSmooth(control.copy(), end.copy());
    }

    @Override
    protected void visitCurvetoCubicSmoothRel(SVGPathSegCurvetoCubicSmoothRel seg) {
        PointF2 control = new PointF2(
                this.currentPoint.getX() + UnitConverter.toFloat(seg.getX2()),
                this.currentPoint.getY() + UnitConverter.toFloat(seg.getY2()));
        PointF2 end = new PointF2(
                this.currentPoint.getX() + UnitConverter.toFloat(seg.getX()),
                this.currentPoint.getY() + UnitConverter.toFloat(seg.getY()));
        curveCubicSmooth(control.copy(), end.copy());
    }

    private void curveCubicSmooth(PointF2 control, PointF2 end2) {
        PointF2 prevC = new PointF2();
        // Only a preceding cubic segment of any of the four forms lets the first control be the
        // reflection of the last second control; otherwise the first control equals currentPoint.
        if (this.previousSegType == SVGPathSeg.PATHSEG_CURVETO_CUBIC_SMOOTH_ABS
                || this.previousSegType == SVGPathSeg.PATHSEG_CURVETO_CUBIC_SMOOTH_REL
                || this.previousSegType == SVGPathSeg.PATHSEG_CURVETO_CUBIC_REL
                || this.previousSegType == SVGPathSeg.PATHSEG_CURVETO_CUBIC_ABS) {
            BezierMath.reflect(this.lastControlPoint.copy(), this.currentPoint.copy()).set(prevC);
        } else {
            this.currentPoint.set(prevC);
        }

        cubicTo(prevC.copy(), control.copy(), end2.copy());

        // The segment's own second control, not the reflected first one, is kept for the next
        // smooth cubic.
        control.set(this.lastControlPoint);
        end2.set(this.currentPoint);
    }

    @Override
    protected void visitCurvetoCubicAbs(SVGPathSegCurvetoCubicAbs seg) {
        PointF2 control = new PointF2(
                UnitConverter.toFloat(seg.getX1()),
                UnitConverter.toFloat(seg.getY1()));
        PointF2 control2 = new PointF2(
                UnitConverter.toFloat(seg.getX2()),
                UnitConverter.toFloat(seg.getY2()));

        // currentPoint is moved to the end before cubicCurveTo, which uses it as the curve's end
        // point.
        this.currentPoint.setX(UnitConverter.toFloat(seg.getX()));
        this.currentPoint.setY(UnitConverter.toFloat(seg.getY()));

        cubicCurveTo(control.copy(), control2.copy());
    }

    @Override
    protected void visitCurvetoCubicRel(SVGPathSegCurvetoCubicRel seg) {
        // All three relative points are measured from the old pen position, so the controls are
        // built before currentPoint moves; for example, pen (10,10) with x1 2 and x 6 gives a
        // control at x 12 and an end at x 16.
        PointF2 control = new PointF2(
                this.currentPoint.getX() + UnitConverter.toFloat(seg.getX1()),
                this.currentPoint.getY() + UnitConverter.toFloat(seg.getY1()));
        PointF2 control2 = new PointF2(
                this.currentPoint.getX() + UnitConverter.toFloat(seg.getX2()),
                this.currentPoint.getY() + UnitConverter.toFloat(seg.getY2()));
        this.currentPoint.setX(this.currentPoint.getX() + UnitConverter.toFloat(seg.getX()));
        this.currentPoint.setY(this.currentPoint.getY() + UnitConverter.toFloat(seg.getY()));

        cubicCurveTo(control.copy(), control2.copy());
    }

    private void cubicCurveTo(PointF2 control, PointF2 control2) {
        cubicTo(control.copy(), control2.copy(), this.currentPoint.copy());
        // The second control is kept for a following smooth cubic.
        control2.set(this.lastControlPoint);
    }

    @Override
    protected void visitArcAbs(SVGPathSegArcAbs seg) {
        PointF2 end = new PointF2(
                UnitConverter.toFloat(seg.getX()),
                UnitConverter.toFloat(seg.getY()));
        arcTo(
                this.currentPoint.copy(),
                end.copy(),
                UnitConverter.toFloat(seg.getR1()),
                UnitConverter.toFloat(seg.getR2()),
                seg.getAngle(),
                seg.getLargeArcFlag(),
                seg.getSweepFlag());

        // Whether the arc became cubics or a plain line, the pen ends at the arc's end point.
        end.set(this.currentPoint);
    }

    @Override
    protected void visitArcRel(SVGPathSegArcRel seg) {
        PointF2 end = new PointF2(
                UnitConverter.toFloat(seg.getX()) + this.currentPoint.getX(),
                UnitConverter.toFloat(seg.getY()) + this.currentPoint.getY());

        arcTo(
                this.currentPoint.copy(),
                end.copy(),
                UnitConverter.toFloat(seg.getR1()),
                UnitConverter.toFloat(seg.getR2()),
                seg.getAngle(),
                seg.getLargeArcFlag(),
                seg.getSweepFlag());

        end.set(this.currentPoint);
    }

    @Override
    protected void endSegment(SVGPathSeg seg) {
        // The recorded type is what the smooth curve handlers test to choose between reflection
        // and currentPoint.
        this.previousSegType = seg.getPathSegType();
    }

    private void arcTo(PointF2 start, PointF2 end, float xAxisRadius, float yAxisRadius,
            float xAxisRotation, boolean isLargeArc, boolean isSweep) {
        // One-element array acting as an out parameter for the status code from arcToBeziers.
        final int[] value = { 0 };
        GenericList<PointF2> cubics = BezierMath.arcToBeziers(
                start.getX(), start.getY(), xAxisRadius,
                yAxisRadius, xAxisRotation, isLargeArc,
                isSweep, end.getX(), end.getY(), value);

        // a status of -1 or 0 means the arc degenerates to a straight line
        switch (value[0]) {
            case -1: {
                lineTo(end.copy());
                return;
            }
            case 0: {
                lineTo(end.copy());
                return;
            }
        }

        // The returned points come in groups of three, two controls and an end, so six points give
        // two cubicTo calls.
        for (int i = 0; i < cubics.size(); i = i + 3) {
            cubicTo(cubics.get_Item(i).copy(),
                    cubics.get_Item(i + 1).copy(),
                    cubics.get_Item(i + 2).copy());
        }
    }

    /**
     * The hooks are empty here; a subclass that overrides them receives the resolved absolute
     * path, with calls arriving in segment order.
     */
    protected void moveTo(PointF2 point) {
    }

    protected void lineTo(PointF2 point) {
    }

    /**
     * Receives the first control, second control and end point, in that order; converted
     * quadratics and arc pieces also arrive through it.
     */
    protected void cubicTo(PointF2 a, PointF2 b, PointF2 c) {
    }

    /**
     * Carries no point, since the pen has already been put back at the subpath start.
     */
    protected void closePath() {
    }
}
