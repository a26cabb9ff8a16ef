/*
 * Turns shape paths into SequenceInfo verb and coordinate sequences with a jittered, hand-drawn
 * look. Each path point is dispatched by its type: starts are copied, lines are split into
 * randomly curved cubic pieces, and cubic runs are rebuilt with shifted control points. Figures
 * with the close flag get a jittered line back to their start and a terminating verb. All output
 * points are mapped relative to the bounding rectangle by PathPointUtils.convertPoints. The render
 * type sets diff, which caps piece length and chooses the divisors used in the helpers.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.drawingutils.PathPointUtils;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.RandomGenerator;

class ShapePathBuilder {
   public static SequenceInfo[] buildPaths(RandomGenerator rnd, RectangleF2 size, ShapeElement[] shapes, int renderType) {
      SequenceInfo[] info = new SequenceInfo[shapes.length];
      // diff defaults to 35; render type 1 uses the integer width plus one, and type 2 uses 45.
      // buildArrowHead maps 35 to divisor 6, 45 to 8 and others to 10, while computeControlPoints
      // uses 25 for 45 and 10 otherwise.
      int diff = 35;
      if (renderType == 1) {
         diff = TypeHelper.toInt(size.getWidth(), 13) + 1;
      } else if (renderType == 2) {
         diff = 45;
      }

      for(int i = 0; i < shapes.length; ++i) {
         SequenceInfo inf = new SequenceInfo();
         GraphicsPath2 path = shapes[i].getPath();
         PointF2  last = PointF2.empty.copy();

         for(int typeP = 0; typeP < path.getTypes().length; ++typeP) {
            // The low three bits follow the GDI+ point types (0 start, 1 line, 3 cubic Bezier);
            // bit 128 is the close flag tested below.
            int type = path.getTypes()[typeP] & 255 & 7;
            if (type == 0) {
               SequenceInfo pp = buildMoveSegment(path.getPoints()[typeP].copy(), size.copyRect());
               inf.appendData(pp.getVerbs(), pp.getCoords());
               // The figure's start is kept in last so a closing segment can return to it.
               path.getPoints()[typeP].copyTo(last);
            }

            SequenceInfo p;
            if (type == 1) {
               // The line runs from the previous point, so a type-1 point must not be the first in
               // the path.
               p = buildLineSegments(rnd, path.getPoints()[typeP - 1].copy(), path.getPoints()[typeP].copy(), size.copyRect(), diff);
               inf.appendData(p.getVerbs(), p.getCoords());
            }

            if (type == 3) {
               // A cubic run uses the previous point plus the next three points.
               PointF2[] pts = new PointF2[]{path.getPoints()[typeP - 1], path.getPoints()[typeP], path.getPoints()[typeP + 1], path.getPoints()[typeP + 2]};
               p = buildArrowHead(pts, size.copyRect(), diff);
               inf.appendData(p.getVerbs(), p.getCoords());
               // The two extra increments land on the curve's end point, so the close flag is read
               // from that point and the loop does not revisit the control points.
               ++typeP;
               ++typeP;
            }

            // close flag: connect the point back to the figure's start
            if ((path.getTypes()[typeP] & 255 & 128) != 0) {
               p = buildLineSegments(rnd, path.getPoints()[typeP].copy(), last.copy(), size.copyRect(), diff);
               inf.appendData(p.getVerbs(), p.getCoords());
               // A verb 0 with no coordinates ends the closed figure.
               inf.appendData(new byte[]{0}, null);
            }
         }

         // Height and width are multiplied by 12700 before conversion to long.
         inf.setHeight(TypeHelper.toLong(size.getHeight() * 12700.0F, 13));
         inf.setWidth(TypeHelper.toLong(size.getWidth() * 12700.0F, 13));
         // Stroking is enabled only when the shape's stroke source is 1.
         inf.setStroke(shapes[i].getStrokeSource() == 1);
         info[i] = inf;
      }

      return info;
   }

   /**
    * Emits a single verb 1 with the converted point.
    */
   private static SequenceInfo buildMoveSegment(PointF2 point, RectangleF2 size) {
      List verbs = new List();
      List coords = new List();
      verbs.addItem((byte)1);
      coords.addItem(point.copy());
      coords = PathPointUtils.convertPoints((PointF2[])coords.toArray(new PointF2[0]), size.copyRect(), new Matrix2());
      return new SequenceInfo(verbs, coords);
   }

   /**
    * Splits the line into cubic pieces of about maxLength times a random 0.8–1.0, always ending
    * with one more piece to endPoint. With L=105 and s=35 the first piece ends a third of the way
    * along; with 70 left the next ends halfway; with 35 left L/s is 1, so the final piece covers
    * the rest.
    */
   private static SequenceInfo buildLineSegments(RandomGenerator rnd, PointF2 startPoint, PointF2 endPoint, RectangleF2 size, int maxLength) {
      PointF2[] prevPts = null;
      PointF2 lastPt = null;
      List verbs = new List();
      List coords = new List();
      float L = PathPointUtils.distance(startPoint.copy(), endPoint.copy());
      float r = roundValue(rnd, 0.8F, 1.0F);

      for(float s = maxLength * r; L / s >= 2.0F; s = maxLength * r) {
         float x = startPoint.getX() + (endPoint.getX() - startPoint.getX()) / TypeHelper.toInt(L / s, 13);
         float y = startPoint.getY() + (endPoint.getY() - startPoint.getY()) / TypeHelper.toInt(L / s, 13);
         PointF2  scaledPt = new PointF2(x, y);
         PointF2[] pts = computeControlPoints(rnd, startPoint.copy(), scaledPt.copy(), maxLength);
         float x0;
         float y0;
         if (prevPts != null) {
            // The first control point mirrors the previous piece's second control point about the
            // shared point, keeping the joint smooth.
            x0 = startPoint.getX() + (startPoint.getX() - prevPts[1].getX());
            y0 = startPoint.getY() + (startPoint.getY() - prevPts[1].getY());
            pts[0] = new PointF2(x0, y0);
         }

         coords.addItem(pts[0].copy());
         coords.addItem(pts[1].copy());
         coords.addItem(scaledPt.copy());
         // startPoint is moved forward in place; callers pass copies, so the source path is not
         // changed.
         scaledPt.copyTo(startPoint);
         // One verb 5 matches each group of three coordinates: two control points and an end
         // point.
         verbs.addItem((byte)5);
         prevPts = pts;
         L = PathPointUtils.distance(startPoint.copy(), endPoint.copy());
         r = roundValue(rnd, 0.8F, 1.0F);
      }

      // This final piece is always added, so even a zero-length line yields one curve.
      PointF2[] pts = computeControlPoints(rnd, startPoint.copy(), endPoint.copy(), maxLength);
      if (prevPts != null) {
         float x1 = startPoint.getX() + (startPoint.getX() - prevPts[1].getX());
         float y1 = startPoint.getY() + (startPoint.getY() - prevPts[1].getY());
         pts[0] = new PointF2(x1, y1);
      }

      coords.addItem(pts[0].copy());
      coords.addItem(pts[1].copy());
      coords.addItem(endPoint.copy());
      verbs.addItem((byte)5);
      coords = PathPointUtils.convertPoints((PointF2[])coords.toArray(new PointF2[0]), size.copyRect(), new Matrix2());
      return new SequenceInfo(verbs, coords);
   }

   /**
    * Rebuilds a cubic run as one verb-5 curve. The first control point is points[1] shifted by
    * +dx,-dy from the first leg, the second is points[2] shifted by -dx,+dy from the last leg, and
    * the curve ends at points[3]. With points[0]=(0,0), points[1]=(60,30) and k=6, dx=10 and dy=5
    * give (70,25).
    */
   private static SequenceInfo buildArrowHead(PointF2[] points, RectangleF2 size, int diff) {
      List verbs = new List();
      List coords = new List();
      verbs.addItem((byte)5);
      float k = 10.0F;
      if (diff == 35) {
         k = 6.0F;
      } else if (diff == 45) {
         k = 8.0F;
      }

      float dx = MathHelper.abs(points[1].getX() - points[0].getX()) / k;
      float dy = MathHelper.abs(points[1].getY() - points[0].getY()) / k;
      float x = points[1].getX() + dx;
      float y = points[1].getY() - dy;
      coords.addItem(new PointF2(x, y));
      dx = MathHelper.abs(points[3].getX() - points[2].getX()) / k;
      dy = MathHelper.abs(points[3].getY() - points[2].getY()) / k;
      x = points[2].getX() - dx;
      y = points[2].getY() + dy;
      coords.addItem(new PointF2(x, y));
      coords.addItem(points[3].copy());
      coords = PathPointUtils.convertPoints((PointF2[])coords.toArray(new PointF2[0]), size.copyRect(), new Matrix2());
      return new SequenceInfo(verbs, coords);
   }

   /**
    * Places the control points a random fraction (1/2 to 1/5) in from each end, then displaces
    * both by the same offset. The offset comes from a random shift between min(-b,-12) and
    * max(b,12), where b is the distance over k. At distance 300 with k=10 that range is -30 to 30,
    * and it never narrows below -12 to 12.
    */
   private static PointF2[] computeControlPoints(RandomGenerator rnd, PointF2 startPoint, PointF2 endPoint, int diff) {
      PointF2[] pts = (PointF2[])((PointF2[])ArrayHelper2.toArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(PointF2.class), 2)));
      float rr = roundValue(rnd, 2.0F, 5.0F);
      float dx = (endPoint.getX() - startPoint.getX()) / MathHelper.abs(rr);
      float dy = (endPoint.getY() - startPoint.getY()) / MathHelper.abs(rr);
      float k = 10.0F;
      if (diff == 45) {
         k = 25.0F;
      }

      float b = PathPointUtils.distance(startPoint.copy(), endPoint.copy()) / k;
      rr = roundValue(rnd, MathHelper.min(-b, -12.0F), MathHelper.max(b, 12.0F));
      SizeF2  offset = PathPointUtils.offsetPoint(startPoint.copy(), endPoint.copy(), rr).getSize();
      float x = startPoint.getX() + dx;
      float y = startPoint.getY() + dy;
      PointF2 p1 = new PointF2(x, y);
      PointF2.rotateBy(p1, offset).copyTo(pts[0]);
      rr = roundValue(rnd, MathHelper.min(-b, -12.0F), MathHelper.max(b, 12.0F));
      PathPointUtils.offsetPoint(startPoint.copy(), endPoint.copy(), rr).offsetBy(offset);
      x = endPoint.getX() - dx;
      y = endPoint.getY() - dy;
      PointF2  p2 = new PointF2(x, y);
      PointF2.rotateBy(p2, offset).copyTo(pts[1]);
      return pts;
   }

   // random value between min and max at a resolution of 1/10000
   static float roundValue(RandomGenerator rnd, float min, float max) {
      // Both bounds are scaled to integers before drawing, so min 0.8 and max 1.0 become
      // rnd.next(8000, 10000), and the result is divided back.
      int v1 = TypeHelper.toInt(MathHelper.round(min * 10000.0), 14);
      int v2 = TypeHelper.toInt(MathHelper.round(max * 10000.0), 14);
      return rnd.next(v1, v2) / 10000.0F;
   }
}
