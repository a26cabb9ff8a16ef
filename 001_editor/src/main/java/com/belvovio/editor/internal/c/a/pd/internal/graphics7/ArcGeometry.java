/*
 * Converts elliptical arcs, given by their endpoints, radii, rotation and the large-arc and sweep
 * flags, into cubic bezier segments that are appended to a path figure. It also lays out the
 * control points of a full ellipse and scales rectangles. drawArc asks computeArcPoints for
 * control points; that method maps both endpoints onto a unit circle and finds the center, then
 * uses computeAngle to split the turn into segments of at most 90 degrees and computeArcFactor to
 * get the handle length. Results come back through one-element arrays, and the count array doubles
 * as a status: -1 means the endpoints coincide and 0 means a straight line.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics7;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;

import java.util.LinkedList;
import java.util.List;

class ArcGeometry
{
   /**
    * Threshold below which computeArcFactor treats the handle length as zero; it is compared
    * against the half-angle sine.
    */
   private static  final float k;

   static 
   {
      k = (float)1.0e-6;
   }

   // Splits the angle between the two vectors into one to four bezier segments
   // and returns the cosine and sine of the per-segment angle.
   private static void computeAngle(PointF2 from, PointF2 to, boolean isLargeArc, boolean isSweep, float[] cosOut, float[] sinOut, int[] segmentCount)
   {
      // When called from computeArcPoints both vectors have unit length, so the dot and cross
      // products are the cosine and sine of the whole turn, and a single segment returns them
      // unchanged.
      cosOut[0] = from.getX() * to.getX() + from.getY() * to.getY();
      sinOut[0] = from.getX() * to.getY() - from.getY() * to.getX();
      // Each segment spans at most 90 degrees: a non-negative cosine means the short way is at
      // most 90 degrees, giving one segment, or four for the long way round; a negative cosine
      // means 90 to 180 degrees, giving two, or three the long way.
      if (cosOut[0] >= 0)
      {
         if (!(isLargeArc))
         {
            segmentCount[0] = 1;
            return;
         }
         else
         {
            segmentCount[0] = 4;
         }
      }
      else
      {
         segmentCount[0] = (isLargeArc) ? 3 : 2;
      }
      float angle = TypeHelper.castToFloat(MathUtil.atan2(sinOut[0], cosOut[0]), 14);
      // atan2 gives a value in -PI..PI, and the sweep flag forces a positive or negative turn by
      // adding or removing a full circle; e.g. -120 degrees with sweep set becomes 240, which with
      // the large arc flag is split into three 80 degree steps.
      if (isSweep)
      {
         if (angle < 0)
         {
            angle += 2 * TypeHelper.castToFloat(Math.PI, 14);
         }
      }
      else
      {
         if (angle > 0)
         {
            angle -= 2 * TypeHelper.castToFloat(Math.PI, 14);
         }
      }
      angle /= (float)segmentCount[0];
      // The per-segment rotation is returned as a cosine and sine so the caller can step around
      // the circle by rotation alone.
      cosOut[0] = TypeHelper.castToFloat(MathUtil.cos(angle), 14);
      sinOut[0] = TypeHelper.castToFloat(MathUtil.sin(angle), 14);
   }

   // Length factor of the bezier handles for an arc segment with the given angle cosine.
   private static float computeArcFactor(float cosine, float radius)
   {
      // With radius 1, as computeArcPoints passes, cosHalfSq is cos^2 and sinHalfSq is sin^2 of
      // half the segment angle, so the result is 4(1-cos(a/2))/(3 sin(a/2)); a 90 degree segment
      // (cosine 0) gives 4*0.2929/(3*0.7071) = 0.5523.
      float radiusSq = radius * radius;
      float cosHalfSq = (radiusSq + cosine) / 2;
      // A negative value can only come from a cosine rounded below -1; returning 0 keeps sqrt from
      // producing NaN.
      if (cosHalfSq < 0)
      {
         return 0;
      }
      float sinHalfSq = (radiusSq - cosHalfSq);
      // A zero angle leaves no half-angle sine to divide by, so the handles collapse onto the
      // endpoints.
      if (sinHalfSq <= 0)
      {
         return 0;
      }
      float sinHalf = TypeHelper.castToFloat(MathUtil.sqrt(sinHalfSq), 14);
      float cosHalf = TypeHelper.castToFloat(MathUtil.sqrt(cosHalfSq), 14);
      // When the numerator is not above sinHalf times k the angle is tiny and the quotient
      // unreliable, so zero is returned.
      return ((4.0F * (radius - cosHalf) / 3.0F) <= (sinHalf * k)) ? 0f : (4.0F * (radius - cosHalf) / sinHalf / 3.0F);
   }

   /**
    * Appends a degenerate segment at the start point when the endpoints coincide, a straight
    * two-point segment when a radius fails the size test, and otherwise one cubic segment per
    * three returned points.
    */
   static void drawArc(PointF2 startRelative, PointF2 endRelative, SizeF2 size, float rotation, boolean isLargeArc, boolean isSweep, PathFigure path)
   {
      int[] numPoints = new int[1];
      numPoints[0] = 0;
      List<PointF2> points =computeArcPoints(startRelative.getX(), startRelative.getY(), size.getWidth(), size.getHeight(), rotation, isLargeArc, isSweep, endRelative.getX(), endRelative.getY(), numPoints);
      if (numPoints[0] == ( -1))
      {
         path.addSegment(new BezierSegment2(startRelative.copy(), startRelative.copy()));
         return;
      }
      if (numPoints[0] == 0)
      {
         path.addSegment(new BezierSegment2(startRelative.copy(), endRelative.copy()));
         return;
      }
      // computeArcPoints returns three points per segment (two handles and the end), so each
      // segment starts at the previous triple's last point, or at startRelative for the first; two
      // segments give six points and i takes 0 and 3.
      for (int i = 0; i < points.size(); i += 3)
      {
         path.addSegment(new BezierSegment3(i == 0 ? startRelative : points.get(i-1).copy(), points.get(i).copy(), points.get(i+1).copy(), points.get(i+2).copy()));
      }
   }

   /**
    * Tests whether the squared value exceeds radii times range; callers pass 1e-12 and the squared
    * half-chord. The value is set to zero only when the test passes and the value is negative.
    */
   private static boolean clampToRange(float range, float radii, float[] radiiVal)
   {
      boolean reject = radiiVal[0] * radiiVal[0] > radii * range;
      if (reject && (radiiVal[0] < 0))
      {
         radiiVal[0] = 0;
      }
      return reject;
   }
   /**
    * Returns the control points in path coordinates, three per segment, with the segment count in
    * count[0]. It returns null with -1 when the endpoints coincide and null with 0 when the arc
    * becomes a line.
    */
   private static List<PointF2> computeArcPoints(float startX, float startY, float radiusX, float radiusY,
                                       float angle, boolean isLargeArc, boolean isSweep,
                                       float endX, float endY, int[] count)
   {
      float cx = 0.0F, cy = 0.0F, cx_ = 0.0F, cy_ = 0.0F;
      float dx_;
      float dy_;
      float transformedDistX;

      // Factor that converts the rotation angle from degrees to radians.
      float rotHalfPI = TypeHelper.castToFloat(Math.PI, 14) / 180f;
      float sqrEpsilon = (float)1e-12;

      int bRadiiScale = 0;

      // Status left in place for the coincident-endpoint return below; every later return path
      // overwrites it.
      count[0] = -1;

      float rx = radiusX;
      float ry = radiusY;

      // Half the chord from start to end; the chord midpoint becomes the origin of the working
      // frame.
      dx_ = (endX - startX) / 2.0F;
      dy_ = (endY - startY) / 2.0F;

      // Translate and rotate each point so that we can take advantage of the symmetry
      // properties to find the center.

      transformedDistX = dx_ * dx_ + dy_ * dy_;
      // A half-chord shorter than 1e-6 draws nothing but the degenerate start segment.
      if (transformedDistX < sqrEpsilon)
      {
          return null;
      }

      float[] rxs = new float[1];
      rxs[0] = rx;

      float[] rys = new float[1];
      rys[0] = ry;

      // Reject radii that are effectively zero
      boolean b1 = clampToRange(transformedDistX, sqrEpsilon, rxs);
      boolean b2 = clampToRange(transformedDistX, sqrEpsilon, rys);
      // If either radius fails the size test, the arc becomes a straight line (count 0).
      boolean zeroRadii = !(b1 && b2);
      rx = rxs[0];
      ry = rys[0];
      if (zeroRadii)
      {
          count[0] = 0;
          return null;
      }

      // Radii zeroed by clampToRange also give a straight line.
      if ((rx == 0F) || (ry == 0F))
      {
          count[0] = 0;
          return null;
      }

      float sin_th, cos_th;
      float x0, y0, x1, y1, xc, yc;
      float d, sfactor_sq;

      // get cos/sin value
      float theta = -angle * rotHalfPI;
      cos_th = TypeHelper.castToFloat(MathUtil.cos(theta), 14);
      sin_th = TypeHelper.castToFloat(MathUtil.sin(theta), 14);

      x0 = startX;
      y0 = startY;

      // compute start rotation
      x1 = dx_ * cos_th - dy_ * sin_th;
      y1 = dx_ * sin_th + dy_ * cos_th;

      // Ensure radii are large enough
      x1 /= rx;
      // Dividing by the radii maps the ellipse onto a unit circle, so kSquard is the squared
      // half-chord in unit-circle terms.
      y1 /= ry;
      xc = x1;
      yc = y1;

      float kSquard = x1 * x1 + y1 * y1;
      // Above 1 the radii cannot span the endpoints, so both are scaled by sqrt(kSquard) until the
      // chord is a diameter and the center sits at its midpoint; endpoints 10 apart horizontally
      // with radii 2 give x1 = 2.5, kSquard 6.25 and radii 5.
      if (kSquard > 1F)
      {
          kSquard = TypeHelper.castToFloat(MathUtil.sqrt(kSquard), 14);
          rx *= kSquard;
          ry *= kSquard;
          cy_ = cx_ = 0.0F;
          x1 /= kSquard;
          y1 /= kSquard;
          xc /= kSquard;
          yc /= kSquard;
          // Tells the matrix step below not to shift the center, since the center already is the
          // chord midpoint.
          bRadiiScale = 1;
      }
      else
      {
          // Find the line perpendicular to the midpoint of endpoint segment
          d = (1F - kSquard) / kSquard;
          d = TypeHelper.castToFloat(MathUtil.sqrt(d), 14);
          // The two flags choose the side of the chord that holds the center; equal flags put it
          // on the opposite side.
          if (isLargeArc != isSweep)
          {
              cx_ = -d * y1;
              cy_ = d * x1;
          }
          else
          {
              cx_ = d * y1;
              cy_ = -d * x1;
          }
      }

      // Find the start and end angles
      PointF2 p0 = new PointF2(-x1 - cx_, -y1 - cy_);
      PointF2 p1 = new PointF2(xc - cx_, yc - cy_);

      // Maps unit-circle points back to path space: scaled by the radii, rotated by the ellipse
      // angle and placed at the chord midpoint.
      Matrix2 mat = new Matrix2(cos_th * rx, -sin_th * rx, sin_th * ry, cos_th * ry, (endX + x0) / 2.0F, (endY + y0) / 2.0F);
      // The center is off the midpoint only when the radii were not scaled, and its offset is in
      // unit-circle terms, so it passes through the matrix's linear entries before the
      // translation.
      if (bRadiiScale == 0)
      {
         // Move the center from the fitted elliptical path
         mat.translate(mat.getM11() * cx_ + mat.getM21() * cy_, mat.getM12() * cx_ + mat.getM22() * cy_, 1);
      }
      float[] aux = new float[1];
      aux[0] = 0;
      float[] aux2 = new float[1];
      aux2[0] = 0;
      // Copies are passed so p0 and p1 stay intact; count[0] receives the segment count, from 1 to
      // 4.
      computeAngle(p0.copy(), p1.copy(), isLargeArc, isSweep, aux, aux2, count);
      float delta_cos = aux[0];
      float delta_sin = aux2[0];

      sfactor_sq = computeArcFactor(delta_cos, 1.0F);
      // Going against the sweep direction reverses the tangent, so the handles flip sign.
      if (!isSweep)
      {
          sfactor_sq = -sfactor_sq;
      }
      // Handle offset at the current segment start: the start vector turned 90 degrees and scaled
      // by the factor.
      PointF2 pt1 = new PointF2(-sfactor_sq * p0.getY(), sfactor_sq * p0.getX());

      List<PointF2> pts = new LinkedList<PointF2>();
      int i = 1;
      // The loop runs count[0] - 1 times; the last segment is built after it so it ends on p1 and
      // on the exact end point.
      for (; i < count[0]; i++)
      {
          // Rotate by the accumulative angle
          PointF2 dst = new PointF2(
              p0.getX() * delta_cos - p0.getY() * delta_sin,
              p0.getX() * delta_sin + p0.getY() * delta_cos);
          PointF2 pt2 = new PointF2(-sfactor_sq * dst.getY(), sfactor_sq * dst.getX());

          // Compute cubic bezier handles
          PointF2 m = new PointF2(p0.getX() + pt1.getX(), p0.getY() + pt1.getY());
          m = mat.transformPoint(m);
          pts.add(m.copy());
          m = new PointF2(dst.getX() - pt2.getX(), dst.getY() - pt2.getY());
          m = mat.transformPoint(m);
          pts.add(m.copy());
          m = mat.transformPoint(dst.copy());
          pts.add(m.copy());

          // The segment end becomes the next start and carries its tangent along.
          dst.copyTo(p0);
          pt2.copyTo(pt1);
      }

      // Tangent at the end point
      PointF2 pt2 = new PointF2(-sfactor_sq * p1.getY(), sfactor_sq * p1.getX());
      // Handles of the last segment
      PointF2 m = new PointF2(p0.getX() + pt1.getX(), p0.getY() + pt1.getY());
      m = mat.transformPoint(m);
      pts.add(m.copy());
      m = new PointF2(p1.getX() - pt2.getX(), p1.getY() - pt2.getY());
      m = mat.transformPoint(m);
      pts.add(m.copy());

      // Lastly the target point
      pts.add(new PointF2(endX, endY));

      return pts;
  }

   static final float k2 = 0.276142374915397F;  // half of (sqrt(2)-1) * 4/3

  // Fills 13 points that approximate the ellipse inscribed in the rectangle
  // with four cubic bezier curves, starting and ending at the left middle point.
   static void fillBezierPoints(Rectangle2 bounds, PointF2[] pointArray)
  {
      // Width times k2 equals the horizontal radius times 0.5523, the quarter-circle handle
      // length; bounds of 100 by 50 give offsets of 27.6 and 13.8. pointArray must already hold 13
      // points, because only their coordinates are set.
      SizeF2 valSize = new SizeF2(bounds.getWidth() * k2, bounds.getHeight() * k2);
      PointF2 center = new PointF2((bounds.getLeft() + bounds.getRight()) / 2.0F,
          (bounds.getTop() + bounds.getBottom()) / 2.0F);

      float left = bounds.getLeft();
      float right = bounds.getRight();
      float top = bounds.getTop();
      float bottom = bounds.getBottom();

      // Left edge
      pointArray[12].setX(left);
      pointArray[11].setX(left);
      pointArray[1].setX(left);
      pointArray[0].setX(left);

      // Right edge
      pointArray[7].setX(right);
      pointArray[6].setX(right);
      pointArray[5].setX(right);

      // Left of center
      pointArray[10].setX(center.getX() - valSize.getWidth());
      pointArray[2].setX(center.getX() - valSize.getWidth());

      // Right of center
      pointArray[8].setX(center.getX() + valSize.getWidth());
      pointArray[4].setX(center.getX() + valSize.getWidth());

      // Horizontal center
      pointArray[9].setX(center.getX());
      pointArray[3].setX(center.getX());

      // Top
      pointArray[4].setY(top);
      pointArray[3].setY(top);
      pointArray[2].setY(top);

      // Bottom
      pointArray[10].setY(bottom);
      pointArray[9].setY(bottom);
      pointArray[8].setY(bottom);

      // Below center
      pointArray[11].setY(center.getY() + valSize.getHeight());
      pointArray[7].setY(center.getY() + valSize.getHeight());

      // Above center
      pointArray[5].setY(center.getY() - valSize.getHeight());
      pointArray[1].setY(center.getY() - valSize.getHeight());

      // Vertical center
      pointArray[6].setY(center.getY());
      pointArray[12].setY(center.getY());
      pointArray[0].setY(center.getY());
  }
  
  /**
   * Multiplies each value by its axis scale and divides by 96; scaleX 72 turns a left of 96 into
   * 72.
   */
  static Rectangle2 scaleRect(float scaleX, float scaleY, Rectangle2 rect)
  {
	  return new Rectangle2(
	      scaleX * rect.getLeft() / 96F,
	      scaleY * rect.getTop() / 96F,
	      scaleX * rect.getWidth() / 96F,
	      scaleY * rect.getHeight() / 96F);
  }
}
