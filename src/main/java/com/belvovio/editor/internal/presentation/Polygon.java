/*
 * Holds a point list with a cached axis-aligned bounding box (x, y, width, height), and offers
 * moves, rotation and containment tests. The constructors fill the points from one rectangle,
 * several rectangles or a given array, then compute the box. translate shifts the points and the
 * box together. rotate rewrites the points and then recomputes the box. The containment methods
 * all rest on one even-odd ray test, while intersectsAny compares only bounding boxes.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

class Polygon {
   /**
    * The array is shared, not copied: getPoints returns it and the array constructor stores the
    * caller's array, so outside changes alter this polygon without refreshing the cached bounds.
    */
   private final PointF2[] points;
   private float width;
   private float height;
   private float x;
   private float y;

   public final PointF2[] getPoints() {
      return this.points;
   }

   public final float getWidth() {
      return this.width;
   }

   public final float getHeight() {
      return this.height;
   }

   public final RectangleF2 getBounds() {
      return new RectangleF2(this.x, this.y, this.width, this.height);
   }

   public final PointF2 getCenter() {
      return new PointF2(this.x + this.width / 2.0F, this.y + this.height / 2.0F);
   }

   // Moves the polygon so that its center lies on the given point.
   public final void translate(PointF2 target) {
      PointF2 center = this.getCenter().copy();
      float dx = target.getX() - center.getX();
      float dy = target.getY() - center.getY();
      // A translation keeps the size, so only x and y shift and updateBounds is not needed.
      this.x += dx;
      this.y += dy;
      PointF2 point = new PointF2();

      for(int i = 0; i < this.points.length; ++i) {
         this.points[i].copyTo(point);
         this.points[i] = new PointF2(point.getX() + dx, point.getY() + dy);
      }

   }

   // Rotates the points around the center by the given angle in degrees.
   public final void rotate(float angle) {
      // A zero angle leaves both the points and the bounds untouched.
      if (angle != 0.0F) {
         // Negative angles are moved into range, e.g. -90 becomes 270, and the radian value is
         // then reduced modulo 2π.
         if (angle < 0.0F) {
            angle += 360.0F;
         }

         double radians = angle * 0.017453292519943295D % 6.283185307179586D;
         double cos = MathHelper.cos(radians);
         double sin = MathHelper.sin(radians);
         PointF2 center = this.getCenter().copy();
         PointF2 point = new PointF2();

         for(int i = 0; i < this.points.length; ++i) {
            this.points[i].copyTo(point);
            float dx = center.getX() - point.getX();
            float dy = center.getY() - point.getY();
            // Each point becomes the center plus the vector (center minus point) turned by the
            // angle, using the center of the bounds from before the rotation.
            this.points[i] = new PointF2((float)((double)center.getX() + (double)dx * cos - (double)dy * sin), (float)((double)center.getY() + (double)dx * sin + (double)dy * cos));
         }

         this.updateBounds();
      }
   }

   public Polygon(RectangleF2 rectangle) {
      this.points = (PointF2[]) ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.getTypeInfo(PointF2.class), 4));
      // The corners are stored in the order left-top, right-top, right-bottom, left-bottom.
      this.points[0] = new PointF2(rectangle.getLeft(), rectangle.getTop());
      this.points[1] = new PointF2(rectangle.getRight(), rectangle.getTop());
      this.points[2] = new PointF2(rectangle.getRight(), rectangle.getBottom());
      this.points[3] = new PointF2(rectangle.getLeft(), rectangle.getBottom());
      this.updateBounds();
   }

   public Polygon(RectangleF2[] rectangles) {
      this.points = (PointF2[]) ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.getTypeInfo(PointF2.class), rectangles.length * 4));

      for(int i = 0; i < rectangles.length; ++i) {
         // Each rectangle takes four consecutive slots, e.g. the third rectangle (i = 2) fills
         // indices 8 to 11.
         int offset = i * 4;
         RectangleF2 rectangle = rectangles[i].copyRect();
         this.points[offset + 0] = new PointF2(rectangle.getLeft(), rectangle.getTop());
         this.points[offset + 1] = new PointF2(rectangle.getRight(), rectangle.getTop());
         this.points[offset + 2] = new PointF2(rectangle.getRight(), rectangle.getBottom());
         this.points[offset + 3] = new PointF2(rectangle.getLeft(), rectangle.getBottom());
      }

      this.updateBounds();
   }

   public Polygon(PointF2[] points) {
      this.points = points;
      this.updateBounds();
   }

   private void updateBounds() {
      // An empty point array gives a zero box at the origin.
      if (this.points.length == 0) {
         this.height = 0.0F;
         this.width = 0.0F;
         this.y = 0.0F;
         this.x = 0.0F;
      } else {
         float minX = this.points[0].getX();
         float minY = this.points[0].getY();
         float maxX = this.points[0].getX();
         float maxY = this.points[0].getY();

         // The first point seeds the min/max values, and each later point is folded in through
         // one-element arrays that expandBounds updates.
         for(int i = 1; i < this.points.length; ++i) {
            float[] minXRef = new float[]{minX};
            float[] minYRef = new float[]{minY};
            float[] maxXRef = new float[]{maxX};
            float[] maxYRef = new float[]{maxY};
            GeometryUtils2.expandBounds(this.points[i].copy(), minXRef, minYRef, maxXRef, maxYRef);
            minX = minXRef[0];
            minY = minYRef[0];
            maxX = maxXRef[0];
            maxY = maxYRef[0];
         }

         this.x = minX;
         this.y = minY;
         // The width and height are max minus min, e.g. x values 1 and 4 give x 1 and width 3.
         this.width = maxX - minX;
         this.height = maxY - minY;
      }
   }

   public final boolean contains(PointF2 point) {
      return pointInPolygon(point.copy(), this.points);
   }

   public final boolean isInside(Polygon other) {
      return allPointsInside(this.points, other.points);
   }

   /**
    * Only this polygon's vertices are tested against the other polygon; it returns false on the
    * first vertex found inside.
    */
   public final boolean isDisjointFrom(Polygon other) {
      PointF2[] ownPoints = this.points;
      int count = ownPoints.length;

      for(int i = 0; i < count; ++i) {
         PointF2 point = ownPoints[i];
         if (pointInPolygon(point.copy(), other.points)) {
            return false;
         }
      }

      return true;
   }

   public final boolean intersectsAny(IGenericEnumerable<Polygon> polygons, float margin) {
      RectangleF2 bounds = this.getBounds().copyRect();
      // The box is adjusted by the margin through offsetBy before being compared with each
      // polygon's bounding box.
      bounds.offsetBy(margin, margin);
      Iterator iterator = polygons.iterator();

      try {
         while(iterator.hasNext()) {
            if (bounds.intersectsWith(((Polygon)iterator.next()).getBounds().copyRect())) {
               return true;
            }
         }
      } finally {
         // The iterator is disposed in finally, even on an early true; an empty collection returns
         // false.
         if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
            ((IDisposable)iterator).dispose();
         }

      }

      return false;
   }

   private static boolean allPointsInside(PointF2[] points, PointF2[] polygon) {
      PointF2[] source = points;
      int count = points.length;

      for(int i = 0; i < count; ++i) {
         PointF2 point = source[i];
         if (!pointInPolygon(point.copy(), polygon)) {
            return false;
         }
      }

      return true;
   }

   // Even-odd ray casting test.
   private static boolean pointInPolygon(PointF2 point, PointF2[] polygon) {
      int count = polygon.length;
      boolean inside = false;
      int i = 0;

      // j trails i, so each edge (j, i) is visited, including the closing edge from the last point
      // to the first. An empty array yields false.
      for(int j = count - 1; i < count; j = i++) {
         // An edge counts when it straddles the horizontal line through the point and the point
         // lies left of the crossing. Straddling guarantees different y values, so the division is
         // never by zero. For the square 0..10 and point (5, 5), only the right edge (x 10)
         // counts, so the result is inside.
         if (polygon[i].getY() > point.getY() != polygon[j].getY() > point.getY() && point.getX() < (polygon[j].getX() - polygon[i].getX()) * (point.getY() - polygon[i].getY()) / (polygon[j].getY() - polygon[i].getY()) + polygon[i].getX()) {
            inside = !inside;
         }
      }

      return inside;
   }
}
