/*
 * Turns path commands into calls on a brush, repeating each segment once for every scan-line set
 * the brush supplies. Pen position, start point and directions live in the brush's PenState, so
 * each command starts from the point and direction the previous one left there. For each segment a
 * set gets a margin box from locate, then the subclass's place step, then offset points and
 * normals pushed to the brush. Curves are first split at extrema, inflections and distance roots,
 * and each piece is offset per set. finish flushes the brush and reset clears it.
 */
package com.belvovio.editor.internal.common.graphics.rendering.internal.stroke;

import com.belvovio.editor.internal.c.a.i.internal.bezier.BezierCurve;
import com.belvovio.editor.internal.common.graphics.rendering.internal.bezier.Brush2;
import com.belvovio.editor.internal.common.graphics.rendering.internal.bezier.PenState;
import com.belvovio.editor.internal.common.graphics.rendering.internal.bezier.Roots;
import com.belvovio.editor.internal.common.graphics.rendering.internal.bezier.ScanLineSet;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.common.graphics.rendering.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.common.graphics.rendering.internal.geometry.Orientation2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.render.margin.MarginBox;
import com.belvovio.editor.internal.common.graphics.rendering.internal.margin.ScanLine;

import java.util.List;

public abstract class ImageCursor implements Colors
{

    /**
     * Half the brush width, used by prepareCurve as the distance when solving for split
     * parameters.
     */
    protected final float halfWidth;
    protected final Brush2 brush;
    /**
     * The pen state and the set list are obtained from the brush once, at construction, and used
     * by every command afterwards.
     */
    protected final PenState state;
    protected final List<ScanLineSet> scanLines;

    protected ImageCursor(Brush2 brush)
    {
        this.halfWidth = brush.width() / 2.0F;
        this.brush = brush;
        this.state = brush.state();
        this.scanLines = brush.sets();
    }

    /**
     * Puts both the start and the current point at (x, y) and resets both directions to the unit x
     * vector (1, 0), so startDir and currentDir hold a defined value before any segment is drawn.
     */
    @Override
    public void moveTo(float x, float y)
    {
        state.start.setX(x);
        state.start.setY(y);
        state.current.setX(x);
        state.current.setY(y);
        state.startDir.setX(1);
        state.startDir.setY(0);
        state.currentDir.setX(1);
        state.currentDir.setY(0);
    }

    @Override
    public void lineTo(float x, float y)
    {
        // If isNear reports the target within 1e-07 of the current point, the call returns without
        // pushing anything and without moving the pen.
        if (LineGeometry.isNear(state.current, new PointF2(x, y), 1e-07F))
            return;

        float dx = x - state.current.x();
        float dy = y - state.current.y();

        // Guard so dir is never the zero vector; it falls back to the default direction (1, 0).
        if (dx == 0 && dy == 0)
            dx = 1f;

        PointF2 dir = new PointF2(dx, dy);
        MarginBox box;

        // Per set: pick the offset box, clear the caps, let place decide the caps, push the start
        // and end as offset line points, then push the same two points as offset normals.
        for (ScanLineSet set : scanLines)
        {
            box = locate(set, dir);

            // The box gives one offset (left, top) for the line points and the other (right,
            // bottom) for the normals. For example, going from (0,0) to (10,0) with left=0,
            // top=-2, right=0, bottom=2 and no caps gives points (0,-2),(10,-2) and normals
            // (0,2),(10,2).
            float startDx = box.left;
            float startDy = box.top;
            float endDx = box.right;
            float endDy = box.bottom;

            // Caps are cleared first so that only place can set them for this segment; a cap left
            // from an earlier segment would otherwise be drawn again.
            set.startCap = null;
            set.startCapTail = null;
            set.endCap = null;
            set.endCapTail = null;

            place(set, dir, box);

            // With a start cap the brush draws the cap and the line carries on from its tail with
            // no offset; the tail is skipped when isNear with tolerance 0 matches it to the cap.
            if (set.startCap != null)
            {
                brush.startCap(set, set.startCap);

                if (!LineGeometry.isNear(set.startCap, set.startCapTail, 0.0F))
                    pushLine(set, set.startCapTail.x(), set.startCapTail.y(), 0, 0);
            }
            else
            {
                pushLine(set, state.current.x(), state.current.y(), startDx, startDy);
            }

            pushLine(set, x, y, startDx, startDy);

            // Same choice on the normal side: an end cap is drawn and its tail pushed unoffset,
            // otherwise the current point is offset by right and bottom.
            if (set.endCap != null)
            {
                brush.endCap(set, set.endCap);

                if (!LineGeometry.isNear(set.endCap, set.endCapTail, 0.0F))
                    pushPoint(set, set.endCapTail.x(), set.endCapTail.y(), 0, 0);
            }
            else
            {
                pushPoint(set, state.current.x(), state.current.y(), endDx, endDy);
            }

            pushPoint(set, x, y, endDx, endDy);

            // Records the box used for this segment in set.extent.
            box.copyTo(set.extent);
        }

        // The stored direction is the raw delta, not normalized; for (0,0) to (10,0) it becomes
        // (10,0).
        state.currentDir.setX(dx);
        state.currentDir.setY(dy);
        state.current.setX(x);
        state.current.setY(y);
    }

    @Override
    public void quadTo(float x1, float y1, float x2, float y2)
    {
        // The shared coords buffer is filled with start, control and end, so it must hold at least
        // 6 floats here and 8 for cubicTo.
        float[] coords = this.state.coords;

        coords[0] = state.current.x();
        coords[1] = state.current.y();
        coords[2] = x1;
        coords[3] = y1;
        coords[4] = x2;
        coords[5] = y2;

        // Counts the floats in the last piece's points (4 for a line, 6 for a quad);
        // controls[bezierType - 2] and controls[bezierType - 1] then address that piece's last
        // normal.
        int bezierType = 0;

        float endX = coords[4];
        float endY = coords[5];

        // d1 is the start tangent (control minus start) and d2 the end tangent (end minus
        // control).
        float d1x = coords[2] - coords[0];
        float d1y = coords[3] - coords[1];
        float d2x = coords[4] - coords[2];
        float d2y = coords[5] - coords[3];

        // in case of duplicated control points
        if ((d1x == 0 && d1y == 0) || (d2x == 0 && d2y == 0))
        {
            // If the control coincides with either endpoint, both tangents fall back to the chord;
            // for (0,0),(0,0),(4,3) both become (4,3).
            d1x = d2x = coords[4] - coords[0];
            d1y = d2y = coords[5] - coords[1];
        }

        // degenerate to match edge points
        if (d1x == 0 && d1y == 0)
        {
            // d1 can only still be zero when the control equals the start and the end equals the
            // start as well, so all three points coincide and the work is handed to lineTo with
            // the start point itself.
            lineTo(coords[0], coords[1]);
            return;
        }

        // A tangent shorter than 0.1 on both axes is scaled to unit length; for example
        // (0.03,0.04) has length 0.05 and becomes (0.6,0.8). d1 is nonzero here because of the
        // check above, and d2 can only be zero when d1 is too.
        if (Math.abs(d1x) < 0.1F && Math.abs(d1y) < 0.1F)
        {
            float len = (float)Math.sqrt(d1x * d1x + d1y * d1y);
            d1x /= len;
            d1y /= len;
        }

        if (Math.abs(d2x) < 0.1F && Math.abs(d2y) < 0.1F)
        {
            float len = (float)Math.sqrt(d2x * d2x + d2y * d2y);
            d2x /= len;
            d2y /= len;
        }

        PointF2 dir = new PointF2(d1x, d1y);
        List<ScanLineSet> sets = this.scanLines;
        ScanLineSet set;
        MarginBox box;

        // As in lineTo, every set gets its box and its place step, using the start tangent, before
        // any curve points are pushed.
        for (int setIndex = 0; setIndex < sets.size(); setIndex++)
        {
            set = sets.get(setIndex);
            box = locate(set, dir);

            place(set, dir, box);
        }

        // collect the split parameters and walk the resulting segments
        BezierCurve curve = state.curve;
        // prepareCurve writes the sorted split parameters into state.scratch and returns how many
        // there are; the iterator then walks the pieces between them.
        int rootCount = prepareCurve(curve, coords, state.scratch, 6, halfWidth);
        BezierCurve.FlatteningIterator it = curve.segmentIterator(coords, 6, state.scratch, rootCount);

        int index;
        float[] sPoints;
        float[] controls;
        ScanLine line;

        // Each index from the iterator selects one piece of the split curve; every set offsets
        // that piece through its own geometry into a quad or a line.
        while (it.hasNext())
        {
            index = it.next();

            for (int setIndex = 0; setIndex < sets.size(); setIndex++)
            {
                set = sets.get(setIndex);
                line = set.geometry.curveLine(coords, index);

                sPoints = line.points;
                controls = line.controls;

                brush.pointTo(set, sPoints[0], sPoints[1]);

                switch (line.kind)
                {
                    case QUAD:
                        brush.quadTo(set, sPoints[2], sPoints[3], sPoints[4], sPoints[5]);
                        brush.quadNormals(set, controls[0], controls[1], controls[2], controls[3]);
                        bezierType = 6;
                        break;
                    case LINE:
                        brush.pointTo(set, sPoints[2], sPoints[3]);
                        brush.addNormal(set, controls[0], controls[1]);
                        bezierType = 4;
                        break;
                }

                // Pushes the piece's final normal: controls[4..5] for a quad and controls[2..3]
                // for a line.
                brush.addNormal(set, controls[bezierType - 2], controls[bezierType - 1]);
            }
        }

        MarginBox offset;

        // After the curve, each set's extent is the right-hand offset for the end tangent d2.
        for (int j = 0; j < sets.size(); j++)
        {
            set = sets.get(j);
            offset = set.geometry.offsetRight(d2x, d2y);
            offset.copyTo(set.extent);
        }

        // The stored direction is d2, which may have been scaled to unit length above.
        state.currentDir.setX(d2x);
        state.currentDir.setY(d2y);
        state.current.setX(endX);
        state.current.setY(endY);
    }

    @Override
    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3)
    {
        // The coords buffer gets start, two controls and end, 8 floats in all.
        float[] coords = this.state.coords;

        coords[0] = state.current.x();
        coords[1] = state.current.y();
        coords[2] = x1;
        coords[3] = y1;
        coords[4] = x2;
        coords[5] = y2;
        coords[6] = x3;
        coords[7] = y3;

        int bezierType = 0;

        float endX = coords[6];
        float endY = coords[7];

        float d1x = coords[2] - coords[0];
        float d1y = coords[3] - coords[1];
        // The end tangent uses the second control: end minus coords[4..5].
        float d2x = coords[6] - coords[4];
        float d2y = coords[7] - coords[5];

        // in case of duplicated control points
        boolean p1Point = d1x == 0 && d1y == 0;
        boolean p2Point = d2x == 0 && d2y == 0;
        // A coinciding first control makes d1 fall back to the second control minus the start,
        // then to the chord. The end side does the same in reverse: for (0,0),(0,0),(2,0),(5,5)
        // the result is d1=(2,0) and d2=(3,5).
        if (p1Point)
        {
            d1x = coords[4] - coords[0];
            d1y = coords[5] - coords[1];
            if (d1x == 0 && d1y == 0)
            {
                d1x = coords[6] - coords[0];
                d1y = coords[7] - coords[1];
            }
        }
        if (p2Point)
        {
            d2x = coords[6] - coords[2];
            d2y = coords[7] - coords[3];
            if (d2x == 0 && d2y == 0)
            {
                d2x = coords[6] - coords[0];
                d2y = coords[7] - coords[1];
            }
        }

        // degenerate to match edge points
        if (d1x == 0 && d1y == 0)
        {
            // A zero d1 here means both controls and the end equal the start, so the curve
            // collapses to a lineTo with the start point.
            lineTo(coords[0], coords[1]);
            return;
        }

        // Same short-tangent scaling as in quadTo: a tangent under 0.1 on both axes becomes unit
        // length.
        if (Math.abs(d1x) < 0.1F && Math.abs(d1y) < 0.1F)
        {
            float len = (float)Math.sqrt(d1x * d1x + d1y * d1y);
            d1x /= len;
            d1y /= len;
        }

        if (Math.abs(d2x) < 0.1F && Math.abs(d2y) < 0.1F)
        {
            float len = (float)Math.sqrt(d2x * d2x + d2y * d2y);
            d2x /= len;
            d2y /= len;
        }

        PointF2 dir = new PointF2(d1x, d1y);
        List<ScanLineSet> sets = this.scanLines;
        ScanLineSet set;
        MarginBox box;

        for (int setIndex = 0; setIndex < sets.size(); setIndex++)
        {
            set = sets.get(setIndex);
            box = locate(set, dir);

            place(set, dir, box);
        }

        // collect the split parameters and walk the resulting segments
        BezierCurve curve = state.curve;
        // Order 8 tells prepareCurve to load a cubic and also to collect inflection parameters.
        int rootCount = prepareCurve(curve, coords, state.scratch, 8, halfWidth);
        BezierCurve.FlatteningIterator it = curve.segmentIterator(coords, 8, state.scratch, rootCount);

        int index;
        float[] sPoints;
        float[] controls;
        Bitmap2 path;

        while (it.hasNext())
        {
            index = it.next();

            for (int setIndex = 0; setIndex < sets.size(); setIndex++)
            {
                set = sets.get(setIndex);
                // Each set offsets the piece itself and gets back either a line or a cubic, each
                // with its points and controls.
                path = set.geometry.curveBezier(coords, index);
                sPoints = path.points;
                controls = path.controls;

                brush.pointTo(set, sPoints[0], sPoints[1]);
                // Unlike quadTo, the first normal is pushed here for every piece, before the
                // switch.
                brush.addNormal(set, controls[0], controls[1]);

                switch (path.kind)
                {
                    case LINE:
                        brush.pointTo(set, sPoints[2], sPoints[3]);
                        brush.addNormal(set, controls[0], controls[1]);
                        bezierType = 4;
                        break;
                    case CURVE:
                        brush.cubicTo(set, sPoints[2], sPoints[3], sPoints[4], sPoints[5], sPoints[6], sPoints[7]);
                        brush.cubicNormals(set, controls[0], controls[1], controls[2], controls[3], controls[4], controls[5]);
                        bezierType = 8;
                        break;
                }

                // Final normal of the piece: controls[6..7] for a cubic and controls[2..3] for a
                // line.
                brush.addNormal(set, controls[bezierType - 2], controls[bezierType - 1]);
            }
        }

        MarginBox offset;

        for (int j = 0; j < sets.size(); j++)
        {
            set = sets.get(j);
            // Each set's extent ends as the right-hand offset for the end tangent d2.
            offset = set.geometry.offsetRight(d2x, d2y);
            offset.copyTo(set.extent);
        }

        state.currentDir.setX(d2x);
        state.currentDir.setY(d2y);
        state.current.setX(endX);
        state.current.setY(endY);
    }

    @Override
    public abstract void close();

    /**
     * Flushes whatever the brush has collected.
     */
    @Override
    public void finish()
    {
        brush.flush();
    }

    public void reset()
    {
        brush.reset();
    }

    /**
     * Hook that runs once per set for each segment, before that segment's points are pushed; an
     * implementation may set the set's start and end caps and their tails.
     */
    protected abstract void place(ScanLineSet set, PointF2 dir, MarginBox box);

    /**
     * Starts a new subpath on the set at the current point offset by box left and top. It then
     * records dir as the pen's start direction and stores the box in set.bounds, which close in
     * Point3D later reads.
     */
    protected void placeDefault(ScanLineSet set, PointF2 dir, MarginBox box)
    {
        pushMove(set, state.current.x(), state.current.y(), box.left, box.top);
        dir.copyTo(state.startDir);
        box.copyTo(set.bounds);
    }

    /**
     * Chooses the offset box for a set and direction. A fixed brush always gets a newly
     * constructed MarginBox. Otherwise the right offset from the pen's geometry is classified
     * relative to the current point, and a switch from LEFT to RIGHT or back, compared with
     * lastSide, selects the set's left offset instead.
     */
    private MarginBox locate(ScanLineSet set, PointF2 dir)
    {
        MarginBox box = null;

        if (brush.isFixed())
        {
            box = new MarginBox();
        }
        else
        {
            MarginBox candidate = this.state.geometry.offsetRight(dir.x(), dir.y());
            Orientation2.RenderOptions side = candidate.toShape(state.current.x(), state.current.y(), dir.x(), dir.y());

            // lastSide is only ever assigned here, while it is still null, so it stays at the side
            // seen on the first call.
            if (this.state.lastSide == null)
                this.state.lastSide = side;

            if (this.state.lastSide != side &&
                    (this.state.lastSide == Orientation2.RenderOptions.LEFT || this.state.lastSide == Orientation2.RenderOptions.RIGHT) &&
                    (side == Orientation2.RenderOptions.LEFT || side == Orientation2.RenderOptions.RIGHT))
            {
                box = set.geometry.offsetLeft(dir.x(), dir.y());
            }
            else
            {
                // When the set shares the pen's geometry object, the candidate already computed is
                // reused rather than computed again.
                box = this.state.geometry == set.geometry ? candidate : set.geometry.offsetRight(dir.x(), dir.y());
            }
        }

        // A set's start and end sides are computed only once: the first time locate sees that set
        // with startSide still null.
        if (set.startSide == null)
        {
            Orientation2.RenderOptions[] sides = computeSides(state.current, dir, box);
            set.startSide = sides[0];
            set.endSide = sides[1];
        }

        return box;
    }

    /**
     * Classifies two corners of the box, origin plus (left, top) and origin plus (right, bottom),
     * against the line from origin along dir. For origin (0,0), dir (1,0) and offsets (0,-2) and
     * (0,2), the two corners lie on opposite sides of the x axis.
     */
    private Orientation2.RenderOptions[] computeSides(PointF2 origin, PointF2 dir, MarginBox box)
    {
        float left = origin.x() + box.left;
        float top = origin.y() + box.top;
        float right = origin.x() + box.right;
        float bottom = origin.y() + box.bottom;
        PointF2 base = origin;
        PointF2 end = new PointF2(origin.x() + dir.x(), origin.y() + dir.y());
        PointF2 p1 = new PointF2(left, top);
        Orientation2.RenderOptions side1 = Orientation2.classify(base, end, p1);
        PointF2 p2 = new PointF2(right, bottom);
        Orientation2.RenderOptions side2 = Orientation2.classify(base, end, p2);
        return new Orientation2.RenderOptions[]{side1, side2};
    }

    /**
     * In the three push helpers a fixed brush ignores the offset and gets the bare point; pushMove
     * starts a subpath, pushLine adds a line point and pushPoint adds a normal.
     */
    protected void pushMove(ScanLineSet set, float x, float y, float dx, float dy)
    {
        if (brush.isFixed())
        {
            dy = 0;
            dx = 0;
        }
        brush.moveTo(set, x + dx, y + dy);
    }

    protected void pushLine(ScanLineSet set, float x, float y, float dx, float dy)
    {
        if (brush.isFixed())
        {
            dy = 0;
            dx = 0;
        }
        brush.pointTo(set, x + dx, y + dy);
    }

    protected void pushPoint(ScanLineSet set, float x, float y, float dx, float dy)
    {
        if (brush.isFixed())
        {
            dy = 0;
            dx = 0;
        }
        brush.addNormal(set, x + dx, y + dy);
    }

    /**
     * Wrappers that let subclasses open and end a set on the brush.
     */
    protected void beginSet(ScanLineSet set)
    {
        brush.beginSet(set);
    }

    protected void endSet(ScanLineSet set)
    {
        brush.endSet(set);
    }

    // Loads the curve (rotated so its first tangent lies on the x axis), gathers the
    // parameters where it has to be split, and returns how many were kept.
    private static int prepareCurve(BezierCurve curve, float[] coords, float[] scratch, int order, float halfWidth)
    {
        // transformed is the same object as curve, so both branches load the one curve held in the
        // pen state.
        BezierCurve transformed = curve;
        float dx = coords[2] - coords[0];
        float dy = coords[3] - coords[1];
        // When the first tangent already lies on an axis, the curve is loaded without rotation.
        if (dy == 0 || dx == 0)
        {
            curve.setControlPoints(coords, order);
        }
        else
        {
            // Rotates every point by x' = ux*x + uy*y and y' = ux*y - uy*x, so the first tangent
            // lands on the positive x axis; with tangent (3,4), u = (0.6,0.8) and the point (3,4)
            // maps to (5,0).
            float len = (float)Math.sqrt(dx * dx + dy * dy);
            float ux = dx / len;
            float uy = dy / len;
            float r0x, r0y, r1x, r1y, r2x, r2y, r3x, r3y;

            r0x = ux * coords[0] + uy * coords[1];
            r0y = ux * coords[1] - uy * coords[0];
            r1x = ux * coords[2] + uy * coords[3];
            r1y = ux * coords[3] - uy * coords[2];
            r2x = ux * coords[4] + uy * coords[5];
            r2y = ux * coords[5] - uy * coords[4];

            // Order 6 loads a quadratic from three rotated points; order 8 also rotates the fourth
            // point and loads a cubic.
            switch (order)
            {
                case 6:
                    transformed.setQuadratic(r0x, r0y, r1x, r1y, r2x, r2y);
                    break;
                case 8:
                    r3x = ux * coords[6] + uy * coords[7];
                    r3y = ux * coords[7] - uy * coords[6];
                    transformed.setCubic(r0x, r0y, r1x, r1y, r2x, r2y, r3x, r3y);
                    break;
            }
        }

        // Each finder writes after the offset it is given and returns how many values it added, so
        // x extrema, y extrema, inflections (cubic only) and distance roots for halfWidth end up
        // packed one after another in scratch.
        int count = 0;
        int succOffset = count + transformed.findXExtrema(scratch, count);
        count = succOffset + transformed.findYExtrema(scratch, succOffset);
        if (order == 8)
        {
            count += transformed.findInflections(scratch, count);
        }
        // Roots.filter is called with bounds 0.0001 and 0.9999 and returns the count it keeps;
        // that count is then sorted and returned.
        count = Roots.filter(scratch, 0, count + transformed.solveDistanceRoots(scratch, count, halfWidth, 0.0001F), 0.0001F, 0.9999F);
        Roots.sort(scratch, 0, count);

        return count;
    }

}
