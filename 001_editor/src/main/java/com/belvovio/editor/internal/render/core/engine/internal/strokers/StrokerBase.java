/*
 * Turns path commands into offset outlines, writing them to a shared PathStroker for each
 * SubpathState it holds. Every command reads and updates the RenderState shared with the output.
 * In it, pointA is the subpath start, offsetVector the current point, basePoint the last end
 * direction and pointB the first segment's direction. A drawing command resolves per-subpath
 * normals, lets the subclass emit joins through emitSegment, writes both sides of the segment,
 * stores the end normal in cornerOffsets and advances the current point. Curves are first split at
 * the parameters found by flattenCurve, and moveTo seeds the state for a new subpath.
 */
package com.belvovio.editor.internal.render.core.engine.internal.strokers;

import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

import java.util.List;

public abstract class StrokerBase implements FontRenderTarget {

    /**
     * Half of the output's line width, passed to flattenCurve as the width used when choosing
     * split points.
     */
    protected final float halfWidth;
    protected final com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.PathStroker output;
    protected final com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.RenderState state;
    /**
     * The list returned by output.getSubpaths(); each entry carries its own source geometry,
     * joiner, normals and join points.
     */
    protected final List<com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState> segments;

    protected StrokerBase(com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.PathStroker output) {
        halfWidth = output.getLineWidth() / 2.0F;
        this.output = output;
        state = output.getState();
        segments = output.getSubpaths();
    }

    @Override
    public void moveTo(float x, float y) {
        // Start point and current point are both set to (x, y), which lets subclasses detect a
        // return to the start. Both stored directions default to +x.
        state.pointA.setX(x);
        state.pointA.setY(y);

        state.offsetVector.setX(x);
        state.offsetVector.setY(y);

        state.pointB.setX(1);
        state.pointB.setY(0);

        // Initialize basePoint to a default direction along +x
        state.basePoint.setX(1);
        state.basePoint.setY(0);
    }

    @Override
    public void lineTo2(float x, float y) {
        // don't draw line if it really is a move
        if (com.belvovio.editor.internal.render.core.engine.internal.geometry.GeometryUtil.nearlyEquals(state.offsetVector, new FloatPoint(x, y), 0.001F)) {
            // A line shorter than 0.001 in both axes returns before any state changes, so no
            // direction is taken from a near-zero vector.
            return;
        }

        // The direction is kept unnormalised; for a line from (0,0) to (10,0) it is (10,0).
        float diffX = x - state.offsetVector.getX();
        float diffY = y - state.offsetVector.getY();

        // degenerate direction: fall back to the horizontal one
        if (diffX == 0 && diffY == 0) {
            diffX = 1;
        }

        FloatPoint direction = new FloatPoint(diffX, diffY);
        // Produce offsets and "end stroke" elements
        for (com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState segment : segments) {
            // Besides the normals, resolveSegment records sideA/sideB on a subpath's first
            // segment.
            com.belvovio.editor.internal.geometry.MarginOffsets segOffsets = resolveSegment(segment, direction);

            float offsetX1 = segOffsets.offsetX1;
            float offsetY1 = segOffsets.offsetY1;
            float offsetX2 = segOffsets.offsetX2;
            float offsetY2 = segOffsets.offsetY2;

            // Cleared so that, after emitSegment, a non-null point means the joiner produced a
            // join for this segment.
            segment.outerPointA = null;
            segment.joinPointA = null;
            segment.outerPointB = null;
            segment.joinPointB = null;

            // Emit stroke and compute cornerOffsets
            emitSegment(segment, direction, segOffsets);

            // Start side: with a join, it runs to the outer point and then on to the join point
            // when the two are not exactly equal. Without one, it starts from the current point
            // shifted by the first normal. It then ends at (x, y) plus that normal. Example: from
            // (0,0) to (10,0) with normal (0,2) and no join gives (0,2) then (10,2).
            if (segment.outerPointA != null) {
                output.lineStart(segment, segment.outerPointA);
                if (!com.belvovio.editor.internal.render.core.engine.internal.geometry.GeometryUtil.nearlyEquals(segment.outerPointA, segment.joinPointA, 0)) {
                    lineOnSide(segment, segment.joinPointA.getX(), segment.joinPointA.getY(), 0, 0);
                }
            } else {
                lineOnSide(segment, state.offsetVector.getX(), state.offsetVector.getY(), offsetX1, offsetY1);
            }
            lineOnSide(segment, x, y, offsetX1, offsetY1);

            // The end side follows the same steps with the second normal, using the lineEnd calls.
            if (segment.outerPointB != null) {
                output.lineEnd(segment, segment.outerPointB);
                if (!com.belvovio.editor.internal.render.core.engine.internal.geometry.GeometryUtil.nearlyEquals(segment.outerPointB, segment.joinPointB, 0)) {
                    lineOnOtherSide(segment, segment.joinPointB.getX(), segment.joinPointB.getY(), 0, 0);
                }
            } else {
                lineOnOtherSide(segment, state.offsetVector.getX(), state.offsetVector.getY(), offsetX2, offsetY2);
            }
            lineOnOtherSide(segment, x, y, offsetX2, offsetY2);

            // The normal is kept as cornerOffsets so the next segment's joiner can build the
            // corner.
            segOffsets.copyTo(segment.cornerOffsets);
        }

        state.basePoint.setX(diffX);
        state.basePoint.setY(diffY);

        state.offsetVector.setX(x);
        state.offsetVector.setY(y);
    }

    @Override
    public void quadTo2(float cx1, float cy1, float x, float y) {
        // state.matrix is reused as the coordinate buffer and is overwritten by every curve
        // command.
        float[] coords = state.matrix;
        coords[0] = state.offsetVector.getX();
        coords[1] = state.offsetVector.getY();
        coords[2] = cx1;
        coords[3] = cy1;
        coords[4] = x;
        coords[5] = y;

        float nx = coords[4];
        float ny = coords[5];
        // The front tangent runs from start to control point and the back tangent from control
        // point to end.
        float diffXFront = coords[2] - coords[0];
        float diffYFront = coords[3] - coords[1];
        float diffXBack = coords[4] - coords[2];
        float diffYBack = coords[5] - coords[3];

        // If either tangent is zero, both use the chord; for start (0,0), control (0,0) and end
        // (4,2), both become (4,2).
        if ((diffXFront == 0 && diffYFront == 0) || (diffXBack == 0 && diffYBack == 0)) {
            diffXFront = diffXBack = coords[4] - coords[0];
            diffYFront = diffYBack = coords[5] - coords[1];
        }

        // if the quadCurve is fully degenerated, just draw a line to the end point, ignore the "curve"
        if (diffXFront == 0 && diffYFront == 0) {
            // The front tangent is still zero only when start and end coincide, so this call
            // targets the current point.
            lineTo2(coords[0], coords[1]);
            return;
        }

        // Tangents with both components under 0.1 are scaled to unit length, for example (0.03,
        // 0.04) becomes (0.6, 0.8); longer tangents are left as they are.
        if (Math.abs(diffXFront) < 0.1f && Math.abs(diffYFront) < 0.1f) {
            float tmpd1;
            tmpd1 = (float) Math.sqrt(diffXFront * diffXFront + diffYFront * diffYFront);
            diffXFront = diffXFront / tmpd1;
            diffYFront = diffYFront / tmpd1;
        }

        if (Math.abs(diffXBack) < 0.1f && Math.abs(diffYBack) < 0.1f) {
            float tmpd1;
            tmpd1 = (float) Math.sqrt(diffXBack * diffXBack + diffYBack * diffYBack);
            diffXBack = diffXBack / tmpd1;
            diffYBack = diffYBack / tmpd1;
        }

        // Joins use the start tangent and are emitted before any curve piece, so the corner comes
        // ahead of the offset curve.
        FloatPoint direction = new FloatPoint(diffXFront, diffYFront);
        for (com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState segment : segments) {
            com.belvovio.editor.internal.geometry.MarginOffsets segOffsets = resolveSegment(segment, direction);
          emitSegment(segment, direction, segOffsets);
        }

        // Split the curve at the computed parameters
        int count = flattenCurve(state.scratch, coords, state.coords, 6, halfWidth);
        com.belvovio.editor.internal.core.render.shapes.internal.curves.CurveHelper.SegmentIterator iterator =
                state.scratch.segments(coords, 6, state.coords, count);

        float[] originPoints = null;
        float[] flatPoints = null;
        int flatIndex = 0;

        while (iterator.hasNext()) {
            int flatStep = iterator.next();
            for (com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState segment : segments) {
              // pointsA feeds the start-side calls and pointsB the end-side calls. A QUAD piece
              // uses six coordinates and a LINE piece four, and flatIndex selects the last point
              // pair of pointsB for the closing lineEnd.
              com.belvovio.editor.internal.geometry.SegmentInfo segCoord = segment.source.offsetQuad(coords, flatStep);
                originPoints = segCoord.pointsA;
                flatPoints = segCoord.pointsB;

                output.addLineStart(segment, originPoints[0], originPoints[1]);

                switch (segCoord.segmentType) {
                    case QUAD:
                        output.addQuadStart(segment, originPoints[2], originPoints[3], originPoints[4], originPoints[5]);
                        output.addQuadEnd(segment, flatPoints[0], flatPoints[1], flatPoints[2], flatPoints[3]);
                        flatIndex = 6;
                        break;
                    case LINE:
                        output.addLineStart(segment, originPoints[2], originPoints[3]);
                        output.addLineEnd(segment, flatPoints[0], flatPoints[1]);
                        flatIndex = 4;
                        break;
                }
                output.addLineEnd(segment, flatPoints[flatIndex - 2], flatPoints[flatIndex - 1]);
            }
        }

        // update corner offsets
      for (com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState segment : segments) {
            // The end normal comes from the back tangent and is stored for the next join.
            com.belvovio.editor.internal.geometry.MarginOffsets segOffsets = segment.source.getNormal(diffXBack, diffYBack);
            segOffsets.copyTo(segment.cornerOffsets);
        }

        state.basePoint.setX(diffXBack);
        state.basePoint.setY(diffYBack);
        state.offsetVector.setX(nx);
        state.offsetVector.setY(ny);
    }

    @Override
    public void curveTo2(float cx1, float cy1, float cx2, float cy2, float x, float y) {
        float[] coords = state.matrix;
        coords[0] = state.offsetVector.getX();
        coords[1] = state.offsetVector.getY();
        coords[2] = cx1;
        coords[3] = cy1;
        coords[4] = cx2;
        coords[5] = cy2;
        coords[6] = x;
        coords[7] = y;

        float nx = coords[6];
        float ny = coords[7];

        float diffXFront = coords[2] - coords[0];
        float diffYFront = coords[3] - coords[1];
        // For a cubic, the back tangent runs from the second control point to the end.
        float diffXBack = coords[6] - coords[4];
        float diffYBack = coords[7] - coords[5];

        boolean frontDegenerated = diffXFront == 0 && diffYFront == 0;
        boolean backDegenerated = diffXBack == 0 && diffYBack == 0;
        // A zero front tangent falls back to the second control point, then to the end point.
        // Example: start (0,0), c1 (0,0), c2 (3,4) gives (3,4). A zero back tangent falls back to
        // the first control point, then to the start.
        if (frontDegenerated) {
            diffXFront = coords[4] - coords[0];
            diffYFront = coords[5] - coords[1];
            if (diffXFront == 0 && diffYFront == 0) {
                diffXFront = coords[6] - coords[0];
                diffYFront = coords[7] - coords[1];
            }
        }

        if (backDegenerated) {
            diffXBack = coords[6] - coords[2];
            diffYBack = coords[7] - coords[3];
            if (diffXBack == 0 && diffYBack == 0) {
                diffXBack = coords[6] - coords[0];
                diffYBack = coords[7] - coords[1];
            }
        }

        // if the curve is fully degenerated, just draw a line to the end point, ignore the "curve"
        if (diffXFront == 0 && diffYFront == 0) {
            // Reached only when all four points coincide, so the line targets the current point.
            lineTo2(coords[0], coords[1]);
            return;
        }

        // Same unit-length scaling for short tangents as in quadTo2.
        if (Math.abs(diffXFront) < 0.1f && Math.abs(diffYFront) < 0.1f) {
            float tmpd1;
            tmpd1 = (float) Math.sqrt(diffXFront * diffXFront + diffYFront * diffYFront);
            diffXFront = diffXFront / tmpd1;
            diffYFront = diffYFront / tmpd1;
        }

        if (Math.abs(diffXBack) < 0.1f && Math.abs(diffYBack) < 0.1f) {
            float tmpd1;
            tmpd1 = (float) Math.sqrt(diffXBack * diffXBack + diffYBack * diffYBack);
            diffXBack = diffXBack / tmpd1;
            diffYBack = diffYBack / tmpd1;
        }

        FloatPoint direction = new FloatPoint(diffXFront, diffYFront);
        for (com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState segment : segments) {
            com.belvovio.editor.internal.geometry.MarginOffsets segOffsets = resolveSegment(segment, direction);
          emitSegment(segment, direction, segOffsets);
        }

        // Split the curve at the computed parameters
        int count = flattenCurve(state.scratch, coords, state.coords, 8, halfWidth);

        // For cubics, flattenCurve also adds inflection points to the split parameters.
        float[] originPoints = null;
        float[] flatPoints = null;
        int flatIndex = 0;
      com.belvovio.editor.internal.core.render.shapes.internal.curves.CurveHelper.SegmentIterator iterator =
                state.scratch.segments(coords, 8, state.coords, count);
        while (iterator.hasNext()) {
            int flatStep = iterator.next();
            for (com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState segment : segments) {
              com.belvovio.editor.internal.geometry.SegmentData segCoord = segment.source.offsetCubic(coords, flatStep);
                originPoints = segCoord.pointsA;
                flatPoints = segCoord.pointsB;

                // Each cubic piece first emits a start-side line and an end-side line to the first
                // point pairs, before the piece-type branch.
                output.addLineStart(segment, originPoints[0], originPoints[1]);
                output.addLineEnd(segment, flatPoints[0], flatPoints[1]);

                switch (segCoord.segmentType) {
                    case LINE:
                        output.addLineStart(segment, originPoints[2], originPoints[3]);
                        output.addLineEnd(segment, flatPoints[0], flatPoints[1]);
                        flatIndex = 4;
                        break;
                    case CURVE:
                        output.addCurveStart(segment, originPoints[2], originPoints[3], originPoints[4],
                                originPoints[5],
                                originPoints[6], originPoints[7]);
                        output.addCurveEnd(segment, flatPoints[0], flatPoints[1],
                                flatPoints[2], flatPoints[3], flatPoints[4], flatPoints[5]);
                        flatIndex = 8;
                        break;
                }
                output.addLineEnd(segment, flatPoints[flatIndex - 2], flatPoints[flatIndex - 1]);
            }
        }

        // update corner offsets
      for (com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState segment : segments) {
            // The end normal comes from the back tangent, ready for the next segment's join.
            com.belvovio.editor.internal.geometry.MarginOffsets segOffsets = segment.source.getNormal(diffXBack, diffYBack);
            segOffsets.copyTo(segment.cornerOffsets);
        }

        state.basePoint.setX(diffXBack);
        state.basePoint.setY(diffYBack);

        state.offsetVector.setX(nx);
        state.offsetVector.setY(ny);
    }

    /**
     * Ends the current subpath on the output.
     */
    @Override
    public void finish() {
        output.endSubpath();
    }

    /**
     * Flushes everything the output has buffered; subclasses call this around subpath boundaries.
     */
    public void flush() {
        output.flushAll();
    }

    /**
     * Called once per subpath for each drawing command, before that segment's sides are written;
     * it fills outerPoint/joinPoint when a join exists.
     */
    protected abstract void emitSegment(com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState segment, FloatPoint direction, com.belvovio.editor.internal.geometry.MarginOffsets segOffsets);

    /**
     * Starts the start side at the current point plus the first normal. It stores the direction in
     * pointB and the normal in startOffsets so the subpath can later be joined back to its start.
     */
    protected void offsetSegment(com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState segment, FloatPoint direction, com.belvovio.editor.internal.geometry.MarginOffsets segOffsets) {
      moveOnSide(segment, state.offsetVector.getX(), state.offsetVector.getY(), segOffsets.offsetX1,
                segOffsets.offsetY1);

        direction.copyTo(state.pointB);
        segOffsets.copyTo(segment.startOffsets);
    }

    /**
     * Closed output gets a new MarginOffsets and no normal lookup. Otherwise the first side
     * classified is kept in state.edge. A later segment on the opposite side (LEFT versus RIGHT)
     * takes the reverse normal from its own source, and any other subpath takes its source's
     * normal.
     */
    private com.belvovio.editor.internal.geometry.MarginOffsets resolveSegment(com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState segment, FloatPoint direction) {
        com.belvovio.editor.internal.geometry.MarginOffsets segOffsets = null;

        if (output.isClosed()) {
            segOffsets = new com.belvovio.editor.internal.geometry.MarginOffsets();
        } else {
            segOffsets = state.sourcePath.getNormal(direction.getX(), direction.getY());
            com.belvovio.editor.internal.c.a.e.internal.region.Region2.RegionSide side = segOffsets.sideOf(state.offsetVector.getX(),
                    state.offsetVector.getY(),
                    direction.getX(),
                    direction.getY());

            if (state.edge == null) {
                state.edge = side;
            }

            if ((state.edge != side)
                    && (state.edge == com.belvovio.editor.internal.c.a.e.internal.region.Region2.RegionSide.LEFT
                    || state.edge == com.belvovio.editor.internal.c.a.e.internal.region.Region2.RegionSide.RIGHT)
                    && (side == com.belvovio.editor.internal.c.a.e.internal.region.Region2.RegionSide.LEFT
                    || side == com.belvovio.editor.internal.c.a.e.internal.region.Region2.RegionSide.RIGHT)) {
                segOffsets = segment.source.getReverseNormal(direction.getX(), direction.getY());
            } else if (state.sourcePath == segment.source) {
                segOffsets = segOffsets;
            } else {
                segOffsets = segment.source.getNormal(direction.getX(), direction.getY());
            }
        }

        // sideA/sideB are computed only once, from the subpath's first segment.
        if (segment.sideA == null) {
            com.belvovio.editor.internal.c.a.e.internal.region.Region2.RegionSide[] inpSides = computeJoinSides(state.offsetVector, direction, segOffsets);
            segment.sideA = inpSides[0];
            segment.sideB = inpSides[1];
        }

        return segOffsets;
    }

  /**
   * Classifies each offset point with Region2.sideOf against the line from the base point along
   * the direction. Example: base (0,0), direction (1,0) and normals (0,2) and (0,-2) test the
   * points above and below that line.
   */
  private com.belvovio.editor.internal.c.a.e.internal.region.Region2.RegionSide[] computeJoinSides(FloatPoint basePoint, FloatPoint direction, com.belvovio.editor.internal.geometry.MarginOffsets segOffsets) {
        float offsetX1 = basePoint.getX() + segOffsets.offsetX1;
        float offsetY1 = basePoint.getY() + segOffsets.offsetY1;
        float offsetX2 = basePoint.getX() + segOffsets.offsetX2;
        float offsetY2 = basePoint.getY() + segOffsets.offsetY2;

        FloatPoint startPoint = basePoint;
        FloatPoint endPoint = new FloatPoint(basePoint.getX() + direction.getX(), basePoint.getY() + direction.getY());

      com.belvovio.editor.internal.c.a.e.internal.region.Region2.RegionSide sideA =
              com.belvovio.editor.internal.c.a.e.internal.region.Region2.sideOf(startPoint,
                      endPoint, new FloatPoint(offsetX1, offsetY1));
      com.belvovio.editor.internal.c.a.e.internal.region.Region2.RegionSide sideB =
              com.belvovio.editor.internal.c.a.e.internal.region.Region2.sideOf(startPoint,
                      endPoint, new FloatPoint(offsetX2, offsetY2));

      return new com.belvovio.editor.internal.c.a.e.internal.region.Region2.RegionSide[] { sideA, sideB };
    }

    /**
     * On closed output the offsets are zeroed, so the move lands on the path point itself;
     * lineOnSide and lineOnOtherSide follow the same rule.
     */
    protected void moveOnSide(com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState segment, float x, float y, float offsetX, float offsetY) {
        if (output.isClosed()) {
            offsetX = 0;
            offsetY = 0;
        }
        output.addMoveStart(segment, x + offsetX, y + offsetY);
    }

    protected void lineOnSide(com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState segment, float x, float y, float offsetX, float offsetY) {
        if (output.isClosed()) {
            offsetX = 0;
            offsetY = 0;
        }
        output.addLineStart(segment, x + offsetX, y + offsetY);
    }

    protected void lineOnOtherSide(com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState segment, float x, float y, float offsetX, float offsetY) {
        if (output.isClosed()) {
            offsetX = 0;
            offsetY = 0;
        }
        output.addLineEnd(segment, x + offsetX, y + offsetY);
    }

    /**
     * Closes the start side of the subpath on the output.
     */
    protected void endSegment(com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState segment) {
        output.addClose(segment);
    }

    /**
     * Returns how many split parameters it wrote into flatCoords, after collecting extrema,
     * inflection points for cubics and width-based split points. These are then filtered to the
     * range 0.0001 to 0.9999 and sorted.
     */
    private static int flattenCurve(com.belvovio.editor.internal.core.render.shapes.internal.curves.CurveHelper flatterner, float[] coords, float[] flatCoords, int count, float halfWidth) {
        // an axis-aligned start tangent uses the coordinates as they are
        float diffXCurve = coords[2] - coords[0];
        float diffYCurve = coords[3] - coords[1];

        // When the start tangent is horizontal or vertical, the curve is passed on unrotated.
        if (diffYCurve == 0 || diffXCurve == 0) {
          flatterner.set(coords, count);
        } else {
            // rotate the curve so that its start tangent lies on the x axis
            float angle = (float) Math.sqrt(diffXCurve * diffXCurve + diffYCurve * diffYCurve);
            // The curve is rotated so its start tangent lies along +x, which moves the points but
            // not their parameters. Example: tangent (3,4) has length 5, so cos 0.6 and sin 0.8,
            // and the point (3,4) maps to (5,0).
            float cos = diffXCurve / angle;
            float sin = diffYCurve / angle;

            float tX = cos * coords[0] + sin * coords[1];
            float tY = cos * coords[1] - sin * coords[0];
            float nX = cos * coords[2] + sin * coords[3];
            float nY = cos * coords[3] - sin * coords[2];
            float mX = cos * coords[4] + sin * coords[5];
            float mY = cos * coords[5] - sin * coords[4];

            switch (count) {
                case 6:
                    flatterner.setQuad(tX, tY, nX, nY, mX, mY);
                    break;
                case 8:
                    float kX = cos * coords[6] + sin * coords[7];
                    float kY = cos * coords[7] - sin * coords[6];
                    flatterner.setCubic(tX, tY, nX, nY, mX, mY, kX, kY);
                    break;
            }
        }

        // Each add method returns how many parameters it appended, and offset advances by that
        // amount.
        int offset = 0;
        offset += flatterner.addXExtrema(flatCoords, offset);
        offset += flatterner.addYExtrema(flatCoords, offset);
        if (count == 8) {
            offset += flatterner.addInflectionPoints(flatCoords, offset);
        }

        // Split points depend on halfWidth, with a tolerance of 0.0001.
        offset += flatterner.addSplitPoints(flatCoords, offset, halfWidth, 0.0001F);

        // keep only the parameters strictly inside (0, 1), then sort them
        offset = com.belvovio.editor.internal.c.a.s.internal.geometry2.CurveGeometry.filterRoots(flatCoords, 0, offset, 0.0001F, 0.9999F);

        // Sorting puts the parameters in increasing order, ready for the segment iterator.
        com.belvovio.editor.internal.c.a.s.internal.geometry2.CurveGeometry.sortRange(flatCoords, 0, offset);
        return offset;
    }
}
