/*
 * Builds rounded corners by tracing an elliptical arc between two offset points and appending it
 * to one of a subpath's side paths. join reads the render state, then joinWithState chooses a
 * result for each side. A side gets either an arc, built by addCurveSegment as an ArcOutline and
 * replayed through replaySegments into pathA or pathB, or, when several subpaths are stroked, a
 * line crossing stored as that side's outer point and join point. Each arc is shifted by the
 * render state's offset vector before it is appended.
 */
package com.belvovio.editor.internal.bundled.imaging.drawing.internal.joins;

import com.belvovio.editor.internal.c.a.e.internal.arc.ArcOutline;
import com.belvovio.editor.internal.c.a.e.internal.arc.EllipseParams;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.GeometryUtil;
import com.belvovio.editor.internal.geompath.PathSink;
import com.belvovio.editor.internal.geometry.MarginOffsets;
import com.belvovio.editor.internal.c.a.e.internal.path.PathData;
import com.belvovio.editor.internal.c.a.e.internal.path.PathItem;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.PathStroker;
import com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.RenderState;
import com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState;

import java.awt.geom.AffineTransform;
import java.util.Iterator;

public class OffsetJoin extends JoinBase
{
    /**
     * Arc shape for the A side, built from the first half width and the transform; ellipseB does
     * the same for the B side.
     */
    private final EllipseParams ellipseA;
    private final EllipseParams ellipseB;

    public OffsetJoin(
        float halfWidthA, 
        float halfWidthB, 
        AffineTransform transform)
    {
        this.ellipseA = new EllipseParams(halfWidthA, transform);
        this.ellipseB = new EllipseParams(halfWidthB, transform);
    }

    @Override
    public void join(PathStroker path, SubpathState subpath, FloatPoint startVector, MarginOffsets startOffsets, boolean isStart)
    {
        this.joinWithState(
            path,
            path.getState(),
            subpath,
            startVector,
            startOffsets,
            isStart);
    }

    private void joinWithState(
        PathStroker path,
        RenderState state,
        SubpathState subpath,
        FloatPoint startVector,
        MarginOffsets startOffsets,
        boolean isStart)
    {
        // cx, cy and vx, vy are read only in the crossing branches; the arc branches use just the
        // offset vector.
        float cx = state.basePoint.getX();
        float cy = state.basePoint.getY();

        float vx = startVector.getX();
        float vy = startVector.getY();

        float pdx = state.offsetVector.getX();
        float pdy = state.offsetVector.getY();

        MarginOffsets offsets = subpath.cornerOffsets;

        // With a single subpath only sideA is tested: a match arcs the first offset pair into
        // pathA, and any other value, null included, arcs the second pair into pathB with
        // ellipseB.
        if (path.isSingle())
        {
            if (this.isSideMatch(subpath.sideA, isStart))
            {
                this.addCurveSegment(
                    this.ellipseA,
                    path, subpath,
                    pdx,
                    pdy,

                    offsets.offsetX1,
                    offsets.offsetY1,

                    startOffsets.offsetX1,
                    startOffsets.offsetY1, 
                    false, 
                    isStart);
            }
            else
            {
                this.addCurveSegment(
                    this.ellipseB,
                    path, subpath,
                    pdx,
                    pdy,

                    offsets.offsetX2,
                    offsets.offsetY2,

                    startOffsets.offsetX2,
                    startOffsets.offsetY2, 
                    true, isStart);
            }
        }
        else
        {
            // With several subpaths each side is settled on its own, so one join can add an arc to
            // one side and store a crossing for the other.
            if (this.isSideMatch(subpath.sideA, isStart))
            {
                this.addCurveSegment(
                    this.ellipseA,
                    path, subpath,
                    pdx,
                    pdy,

                    offsets.offsetX1,
                    offsets.offsetY1,

                    startOffsets.offsetX1,
                    startOffsets.offsetY1, 

                    false, isStart);
            }
            else
            {
                //Use intersection
                FloatPoint point = this.computeIntersection(
                    pdx, 
                    pdy,

                    cx,
                    cy,

                    vx,
                    vy,

                    offsets.offsetX1,
                    offsets.offsetY1,

                    startOffsets.offsetX1,
                    startOffsets.offsetY1);

                // The crossing becomes both the outer point and the join point of side A; nothing
                // is appended to pathA in this branch.
                subpath.outerPointA = point;
                subpath.joinPointA = point;
            }

            if (this.isSideMatch(subpath.sideB, isStart))
            {
                this.addCurveSegment(
                    this.ellipseB,
                    path, subpath,
                    pdx,
                    pdy,

                    offsets.offsetX2,
                    offsets.offsetY2,

                    startOffsets.offsetX2,
                    startOffsets.offsetY2, 
                    true, isStart);
            }
            else
            {
                //Use intersection
                FloatPoint point = this.computeIntersection(
                    pdx, 
                    pdy,

                    cx,
                    cy,

                    vx,
                    vy,

                    offsets.offsetX2,
                    offsets.offsetY2,

                    startOffsets.offsetX2,
                    startOffsets.offsetY2);

                // Same as for side A, but built from the second offset pair.
                subpath.outerPointB = point;
                subpath.joinPointB = point;
            }
        }
    }

    /**
     * cx and cy receive the offset vector from joinWithState and are added to every arc point; toB
     * routes the arc into pathB instead of pathA, and isStart is passed on to ArcOutline.
     */
    private void addCurveSegment(
        EllipseParams ellipse,
        PathStroker path, 
        SubpathState subpath,
        float cx, 
        float cy,

        float dx,
        float dy,

        float dxNext,
        float dyNext,

        boolean toB,
        boolean isStart)
    {
        // The tolerance given to GeometryUtil.arePointsNear is 1e-5, so offsets that differ by
        // less than that build no arc.
        if(GeometryUtil.arePointsNear(dx, dy, dxNext, dyNext, 1e-5f))
        {
            // Nothing to join when both offsets coincide
            return;
        }

        //Create arc
        ArcOutline arc = new ArcOutline(
            ellipse,
            dx, dy, 
            dxNext, dyNext, 
            isStart);

        // Replay the arc outline onto the chosen side
        this.replaySegments(
            path,
            subpath,
            cx, cy,
            toB,
            arc.isClockwise(),
            arc.getOutline());
    }

    /**
     * Replays outline into a side path; reverse walks it from the last item to the first, which
     * addCurveSegment requests when the arc is clockwise.
     */
    private void replaySegments(
        PathStroker path,
        SubpathState subpath,
        float cx, 
        float cy,

        boolean toB,
        boolean reverse,
        PathData outline)
    {
        // Adapter sink: moveTo, closePath2 and finish are dropped, so the arc's items are appended
        // straight after the side path's last item instead of starting or closing a subpath. Each
        // drawing call adds (cx, cy) to every point.
        PathSink sink = new PathSink()
        {
            @Override
            public void moveTo(float x, float y)
            {}

            @Override
            public void lineTo2(float x, float y)
            {
                // toB is passed as isEnd, so true appends to pathB.
                path.addPointSide(subpath, cx + x, cy + y, toB);
            }

            @Override
            public void quadTo2(float cX, float cY, float eX, float eY)
            {
                path.addQuadSide(subpath,
                    cx + cX, cy + cY,
                    cx + eX, cy + eY,
                    toB);
            }

            @Override
            public void curveTo2(float cX1, float cY1, float cX2, float cY2, float eX, float eY)
            {
                path.addCurveSide(subpath, 
                    cx + cX1, cy + cY1, 
                    cx + cX2, cy + cY2, 
                    cx + eX, cy + eY, 
                    toB);
            }

            @Override
            public void closePath2()
            {}

            @Override
            public void finish()
            {}
        };

        // Each PathItem emits itself into the adapter; the raw iterator's items are cast one by
        // one.
        Iterator iterator = reverse ? outline.iterateBackward() : outline.iterateForward();
        while (iterator.hasNext())
        {
            ((PathItem) iterator.next()).emit(sink);
        }
    }
}
