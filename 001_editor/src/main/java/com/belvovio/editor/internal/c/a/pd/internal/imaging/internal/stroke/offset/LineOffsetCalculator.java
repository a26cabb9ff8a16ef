/*
 * Offsets a line join with elliptical arcs. For each side it decides whether that side is outer.
 * An outer side gets an arc built from that side's margin vectors and its EllipseParams; the arc
 * is moved to segment point C and appended to the piece's left or right path through the emitter.
 * An inner side instead stores the single point where two offset lines meet. With a single piece,
 * only one side is handled.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.offset;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginBox;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.CurveState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.PathSegmentBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.PathStrokeEmitter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.Path2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.PathItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.pen.ArcSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.pen.EllipseParams;

import java.awt.geom.AffineTransform;
import java.util.Iterator;

public class LineOffsetCalculator extends AbstractOffsetCalculator {

    /**
     * Built from the left width; the right offsetter uses the right width, and both share the same
     * transform.
     */
    private final EllipseParams leftOffsetter;
    private final EllipseParams rightOffsetter;

    public LineOffsetCalculator(float leftWidth, float rightWidth, AffineTransform xTransform){
        leftOffsetter = new EllipseParams(leftWidth, xTransform);
        rightOffsetter = new EllipseParams(rightWidth, xTransform);
    }

    @Override
    public void trace(PathStrokeEmitter emitter, CurveState piece, PointF2 pointD, MarginBox margin, boolean segmentAltJoined){
        calculateOffsets(emitter, emitter.getSegment(), piece, pointD, margin, segmentAltJoined);
    }

    /**
     * C is the base point for every arc and every crossing; D and the incoming pointD are only
     * used for the inner-side crossing.
     */
    private void calculateOffsets(PathStrokeEmitter emitter, PathSegmentBuffer segment, CurveState piece, PointF2 pointD, MarginBox margin, boolean segmentAltJoined){
        float dx = segment.pointD.getX();
        float dy = segment.pointD.getY();
        float ex = pointD.getX();
        float ey = pointD.getY();
        float cx = segment.pointC.getX();
        float cy = segment.pointC.getY();

        MarginBox miter = piece.margin;
        // With one piece, the left arc is drawn when piece.leftSide is outer and the right arc
        // otherwise, without testing rightSide; no inner-side point is stored here.
        if (emitter.isSingle()){

            if (isOuterSide(piece.leftSide, segmentAltJoined)){
                strokeCurve(leftOffsetter, emitter, piece, cx, cy, miter.left, miter.top, margin.left, margin.top, false, segmentAltJoined);
            }
            else
            {
                strokeCurve(rightOffsetter, emitter, piece, cx, cy, miter.right, miter.bottom, margin.right, margin.bottom, true, segmentAltJoined);
            }
        }
        else
        {
            // Each side is handled on its own. An inner side stores the same crossing point as
            // both its start and end, so no arc is appended for it.
            if (isOuterSide(piece.leftSide, segmentAltJoined))
                strokeCurve(leftOffsetter, emitter, piece, cx, cy, miter.left, miter.top, margin.left, margin.top, false, segmentAltJoined);
            else
                piece.leftStart = piece.leftEnd = computeOffsetPoint(cx, cy, dx, dy, ex, ey, miter.left, miter.top, margin.left, margin.top);

            if (isOuterSide(piece.rightSide, segmentAltJoined))
                strokeCurve(rightOffsetter, emitter, piece, cx, cy, miter.right, miter.bottom, margin.right, margin.bottom, true, segmentAltJoined);
            else
                piece.rightStart = piece.rightEnd = computeOffsetPoint(cx, cy, dx, dy, ex, ey, miter.right, miter.bottom, margin.right, margin.bottom);
        }
    }

    private void strokeCurve(EllipseParams offsetter, PathStrokeEmitter emitter, CurveState piece,
                                   float o2x, float o2y, float o1x, float o1y, float iax, float iay, boolean right, boolean reverse) {

        // When the two vectors are nearly equal (tolerance 1e-05), no arc is added and the piece
        // path stays as it was.
        if (PointMath.isNearlyEqual(o1x, o1y, iax, iay, 1e-05F))
            return;
        // segmentAltJoined is passed as the reverse flag; the arc then reports whether its path
        // has to be walked backwards.
        ArcSegment arcPath = new ArcSegment(offsetter, o1x, o1y, iax, iay, reverse);
        emitOffsetCurve(emitter, piece, o2x, o2y, right, arcPath.isReversed(), arcPath.getPath());
    }

    /**
     * Every arc point is relative to (loX, loY), and adding that point moves the arc onto the
     * join. For example, an arc point (3, 4) with lo = (10, 5) is appended as (13, 9).
     */
    private void emitOffsetCurve(PathStrokeEmitter emitter, CurveState piece, float loX, float loY, boolean right, boolean reversed, Path2 offset) {

        // moveTo, closePath4 and finish are ignored, so only the arc's drawing items reach the
        // piece path, continuing from wherever that path already ends.
        PathSink handler = new PathSink() {

            @Override
            public void moveTo(float x, float y){

            }

            @Override
            public void lineTo4(float x, float y){

                emitter.addLine(piece, loX+x, loY+y, right);
            }

            @Override
            public void quadTo4(float c1x, float c1y, float x, float y){

                emitter.addQuad(piece, loX+c1x, loY+c1y, loX+x, loY+y, right);
            }

            @Override
            public void curveTo4(float c1x, float c1y, float c2x, float c2y, float x, float y){

                emitter.addCubic(piece, loX+c1x, loY+c1y, loX+c2x, loY+c2y, loX+x, loY+y, right);
            }

            @Override
            public void closePath4() {
            }

            @Override
            public void finish() {
            }
        };
        // Walking a reversed arc backwards appends it starting from its other end.
        Iterator<PathItem> iter = reversed ? offset.reverseIterator() : offset.iterator();
        while (iter.hasNext()){
            PathItem node = iter.next();
            node.dispatchTo(handler);
        }
    }
}
