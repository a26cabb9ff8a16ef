/*
 * Builds the two offset outlines on either side of a quadratic or cubic path segment. Subclasses
 * supply only getNormalOffset, which maps a tangent vector to a box: left/top give one outline's
 * displacement and right/bottom the other's. alignQuad and alignCubic read a segment from a float
 * array at an offset and shift its end points (and, for cubics, its midpoint) by those boxes. They
 * then rebuild control points so each new curve keeps the original tangent directions. Collapsed
 * or parallel tangents fall back to a two-point line built by applyOffsets.
 */
package com.belvovio.editor.internal.presentation.internal.alignment;

import com.belvovio.editor.internal.c.a.s.internal.geometry2.CurveGeometry;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.BoundingBox;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.SegmentCoords;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.SegmentData;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.SegmentType;

import java.util.List;

public abstract class AbstractPathAlignment implements PathAlignment {

  @Override
  public boolean isComposite() {
    return false;
  }

  /**
   * Only composite alignments hold sub-alignments, and this always throws, so callers must check
   * isComposite first.
   */
  @Override
  public List<PathAlignment> getAlignments() {
    throw new UnsupportedOperationException("Not composite PathAlignment does not support CompoundAlignments");
  }

  @Override
  public boolean isReflective() {
    return false;
  }

  @Override
  public BoundingBox getOffset(float parX, float parY) {
    BoundingBox bounds = this.getNormalOffset(parX, parY);
    bounds.flip();
    return bounds;
  }

  @Override
  public SegmentCoords alignQuad(float[] parXs, int offs) {
    // The quadratic takes six floats from offs: the start, control and anchor points as x,y pairs.
    float startX = parXs[offs + 0];
    float startY = parXs[offs + 1];
    float contX = parXs[offs + 2];
    float contY = parXs[offs + 3];
    float anchX = parXs[offs + 4];
    float anchY = parXs[offs + 5];
    // The end tangent runs from control to anchor and the start tangent from start to control.
    // Each tangent gives the normal offset at its own end point.
    final float dxds1 = anchX - contX;
    final float dyds1 = anchY - contY;
    final float dxds0 = contX - startX;
    final float dyds0 = contY - startY;
    BoundingBox normalOffsetStart = this.getNormalOffset(dxds0, dyds0);
    BoundingBox normalOffsetEnd = this.getNormalOffset(dxds1, dyds1);
    final float[] leftCoordinates = new float[6];
    final float[] rightCoordinates = new float[6];
    leftCoordinates[0] = startX + normalOffsetStart.left;
    leftCoordinates[1] = startY + normalOffsetStart.top;
    leftCoordinates[4] = anchX + normalOffsetEnd.left;
    leftCoordinates[5] = anchY + normalOffsetEnd.top;
    rightCoordinates[0] = startX + normalOffsetStart.right;
    rightCoordinates[1] = startY + normalOffsetStart.bottom;
    rightCoordinates[4] = anchX + normalOffsetEnd.right;
    rightCoordinates[5] = anchY + normalOffsetEnd.bottom;
    startX = leftCoordinates[0];
    startY = leftCoordinates[1];
    anchX = leftCoordinates[4];
    anchY = leftCoordinates[5];
    // The left control point is where the line through the shifted start along the start tangent
    // meets the line through the shifted anchor back along the end tangent. intersectLines is
    // given output offset 2, and the result is read from indices 2 and 3.
    CurveGeometry.intersectLines(startX, startY, startX + dxds0, startY + dyds0, anchX, anchY, anchX - dxds1,
        anchY - dyds1, leftCoordinates, 2);
    contX = leftCoordinates[2];
    contY = leftCoordinates[3];
    // isFinite rejects NaN as well as infinities. The right control point is the left one
    // reflected through the original control point, so original (5,5) and left (6,4) give right
    // (4,6).
    if (isFinite(contX) && isFinite(contY)) {
      rightCoordinates[2] = 2 * parXs[offs + 2] - contX;
      rightCoordinates[3] = 2 * parXs[offs + 3] - contY;
      return new SegmentCoords(SegmentType.QUAD, leftCoordinates, rightCoordinates);
    }

    // Retry from the right outline's shifted end points, which replace the bases taken from the
    // left outline, and mirror the result onto the left side.
    startX = rightCoordinates[0];
    startY = rightCoordinates[1];
    anchX = rightCoordinates[4];
    anchY = rightCoordinates[5];
    CurveGeometry.intersectLines(startX, startY, startX + dxds0, startY + dyds0, anchX, anchY, anchX - dxds1,
        anchY - dyds1, rightCoordinates, 2);
    contX = rightCoordinates[2];
    contY = rightCoordinates[3];
    if (isFinite(contX) && isFinite(contY)) {
      leftCoordinates[2] = 2 * parXs[offs + 2] - contX;
      leftCoordinates[3] = 2 * parXs[offs + 3] - contY;
      return new SegmentCoords(SegmentType.QUAD, leftCoordinates, rightCoordinates);
    }

    // no usable control point on either side: fall back to straight offset lines
    this.applyOffsets(parXs[offs + 0], parXs[offs + 1], parXs[offs + 4], parXs[offs + 5], leftCoordinates,
        rightCoordinates);
    // Only indices 0 to 3 are refilled. Indices 4 and 5 still hold the anchor offsets computed
    // above from the end tangent.
    return new SegmentCoords(SegmentType.LINE, leftCoordinates, rightCoordinates);
  }

  @Override
  public SegmentData alignCubic(float[] parXs, int offs) {

    float startX = parXs[offs + 0];
    float startY = parXs[offs + 1];
    final float cont0X = parXs[offs + 2];
    final float cont0Y = parXs[offs + 3];
    final float cont1X = parXs[offs + 4];
    final float cont1Y = parXs[offs + 5];
    float anchX = parXs[offs + 6];
    float anchY = parXs[offs + 7];
    float dxds1 = anchX - cont1X;
    float dyds1 = anchY - cont1Y;
    float dxds0 = cont0X - startX;
    float dyds0 = cont0Y - startY;
    final float[] leftCoordinates = new float[8];
    final float[] rightCoordinates = new float[8];
    // A control point counts as merged with its neighbouring end point when both coordinates agree
    // within six ulps of its y value. Math.ulp is positive for every finite float, so the
    // tolerance is positive.
    final boolean degenerateViaControl0 = isClose(startX, startY, cont0X, cont0Y,
        6 * Math.ulp(cont0Y));
    final boolean degenerateViaControl1 = isClose(cont1X, cont1Y, anchX, anchY,
        6 * Math.ulp(anchY));
    if (degenerateViaControl0 && degenerateViaControl1) {
      this.applyOffsets(startX, startY, anchX, anchY, leftCoordinates, rightCoordinates);
      return new SegmentData(SegmentType.LINE, leftCoordinates, rightCoordinates);
    }

    // When only one control point has collapsed, that end's tangent is taken toward the other
    // control point instead.
    if (degenerateViaControl0) {
      dxds0 = cont1X - startX;
      dyds0 = cont1Y - startY;
    } else if (degenerateViaControl1) {
      dxds1 = anchX - cont0X;
      dyds1 = anchY - cont0Y;
    }
    // parallel start and end tangents: treat the curve as a line
    final float dot = dxds0 * dxds1 + dyds0 * dyds1;
    final float dotSq = dot * dot;
    // Dot squared equals the product of the squared lengths exactly when the tangents are parallel
    // or opposite. This is also the case where the cross product, the divisor of coef below, would
    // be zero.
    if (CurveGeometry.isWithinTolerance(dotSq, (dxds0 * dxds0 + dyds0 * dyds0) * (dxds1 * dxds1 + dyds1 * dyds1),
        4 * Math.ulp(dotSq))) {
      this.applyOffsets(startX, startY, anchX, anchY, leftCoordinates, rightCoordinates);
      return new SegmentData(SegmentType.LINE, leftCoordinates, rightCoordinates);
    }

    // The midpoint at t = 1/2 is (P0 + 3P1 + 3P2 + P3) / 8. The true tangent there is 3/4 of dMds,
    // and only its normal is used.
    final float midX = (startX + 3 * (cont0X + cont1X) + anchX) / 8;
    final float midY = (startY + 3 * (cont0Y + cont1Y) + anchY) / 8;
    final float dMdsX = cont1X + anchX - startX - cont0X;
    final float dMdsY = cont1Y + anchY - startY - cont0Y;
    BoundingBox normalOffsetStart = this.getNormalOffset(dxds0, dyds0);
    BoundingBox normalOffsetMid = this.getNormalOffset(dMdsX, dMdsY);
    BoundingBox normalOffsetEnd = this.getNormalOffset(dxds1, dyds1);
    startX += normalOffsetStart.left;
    startY += normalOffsetStart.top;
    final float leftMidPointX = midX + normalOffsetMid.left;
    final float leftMidPointY = midY + normalOffsetMid.top;
    anchX += normalOffsetEnd.left;
    anchY += normalOffsetEnd.top;
    // The offset curve must pass through the shifted start S, midpoint M and end E, with controls
    // S + a·t0 and E + b·t1. Setting t = 1/2 gives a·t0 + b·t1 = (4/3)(2M − S − E), which Cramer's
    // rule solves with t0 × t1 as the divisor. Example: t0 = (1,0), t1 = (0,1) and 2M − S − E =
    // (3,3) give coef 4/3 and a = b = 4.
    final float coef = 4 / (3 * (dxds0 * dyds1 - dyds0 * dxds1));
    final float leftC1X = 2 * leftMidPointX - startX - anchX;
    final float leftC1Y = 2 * leftMidPointY - startY - anchY;
    final float leftStartScale = coef * (dyds1 * leftC1X - dxds1 * leftC1Y);
    final float leftEndScale = coef * (dxds0 * leftC1Y - dyds0 * leftC1X);
    final float leftControl0X = startX + leftStartScale * dxds0;
    final float leftControl0Y = startY + leftStartScale * dyds0;
    final float leftControl1X = anchX + leftEndScale * dxds1;
    final float leftControl1Y = anchY + leftEndScale * dyds1;

    leftCoordinates[0] = startX;
    leftCoordinates[1] = startY;
    leftCoordinates[2] = leftControl0X;
    leftCoordinates[3] = leftControl0Y;
    leftCoordinates[4] = leftControl1X;
    leftCoordinates[5] = leftControl1Y;
    leftCoordinates[6] = anchX;
    leftCoordinates[7] = anchY;
    // The original end points are reloaded because the left pass shifted them in place. The
    // tangents, midpoint and coef are reused unchanged.
    startX = parXs[offs + 0];
    startY = parXs[offs + 1];
    anchX = parXs[offs + 6];
    anchY = parXs[offs + 7];
    startX += normalOffsetStart.right;
    startY += normalOffsetStart.bottom;
    final float rightMidPointX = midX + normalOffsetMid.right;
    final float rightMidPointY = midY + normalOffsetMid.bottom;
    anchX += normalOffsetEnd.right;
    anchY += normalOffsetEnd.bottom;

    final float rightC1X = 2 * rightMidPointX - startX - anchX;
    final float rightC1Y = 2 * rightMidPointY - startY - anchY;
    final float rightStartScale = coef * (dyds1 * rightC1X - dxds1 * rightC1Y);
    final float rightEndScale = coef * (dxds0 * rightC1Y - dyds0 * rightC1X);
    final float rightControl0X = startX + rightStartScale * dxds0;
    final float rightControl0Y = startY + rightStartScale * dyds0;
    final float rightControl1X = anchX + rightEndScale * dxds1;
    final float rightControl1Y = anchY + rightEndScale * dyds1;

    rightCoordinates[0] = startX;
    rightCoordinates[1] = startY;
    rightCoordinates[2] = rightControl0X;
    rightCoordinates[3] = rightControl0Y;
    rightCoordinates[4] = rightControl1X;
    rightCoordinates[5] = rightControl1Y;
    rightCoordinates[6] = anchX;
    rightCoordinates[7] = anchY;
    return new SegmentData(SegmentType.CURVE, leftCoordinates, rightCoordinates);
  }

  /**
   * Shifts both chord ends by the single normal of the chord direction and writes indices 0 to 3
   * of each array.
   */
  private void applyOffsets(final float startX, final float startY, final float anchX, final float anchY,
      final float[] leftCoordinates, final float[] rightCoordinates) {
    BoundingBox normalOffsets = this.getNormalOffset(anchX - startX, anchY - startY);
    leftCoordinates[0] = startX + normalOffsets.left;
    leftCoordinates[1] = startY + normalOffsets.top;
    leftCoordinates[2] = anchX + normalOffsets.left;
    leftCoordinates[3] = anchY + normalOffsets.top;
    rightCoordinates[0] = startX + normalOffsets.right;
    rightCoordinates[1] = startY + normalOffsets.bottom;
    rightCoordinates[2] = anchX + normalOffsets.right;
    rightCoordinates[3] = anchY + normalOffsets.bottom;
  }

  private static boolean isFinite(float f) {
    return Float.NEGATIVE_INFINITY < f && f < Float.POSITIVE_INFINITY;
  }

  private static boolean isClose(float x0, float y0, float x1, float y1, float tolerance) {
    assert tolerance > 0f : "";
    return CurveGeometry.isWithinTolerance(x0, x1, tolerance) && CurveGeometry.isWithinTolerance(y0, y1, tolerance);
  }
}
