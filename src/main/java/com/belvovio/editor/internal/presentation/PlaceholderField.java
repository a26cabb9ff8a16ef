/*
 * Holds an axis-aligned rectangle as two corners, (left, top) and (right, bottom), which may come
 * in either order. X, Y, width and height are normalized from those corners with min and abs.
 * Union, intersect, inflate, scale and offset each return a new instance built from the normalized
 * bounds and leave this one unchanged. It also gives the angle and unit direction between the two
 * corners and the edges a point lies on. Copying, equality and hashing work on the four raw
 * fields.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

@SuppressWarnings("all")
class PlaceholderField extends PropertyBase
{

   public double getX() {
     // Takes the smaller of left and right, so a field with left 10 and right 2 has X 2 and width
     // 8.
     return MathHelper.min(left, right);
   }

   public double getY() {
     return MathHelper.min(top, bottom);
   }

   /**
    * MaxX and MaxY add the size to the normalized origin, so each is always the larger of its two
    * raw coordinates.
    */
   public double getMaxX() {
     return getX() + getWidth();
   }

   public double getMaxY() {
     return getY() + getHeight();
   }

   private double left;

   public double getLeft() {
     return left;
   }

   private double top;

   public double getTop() {
     return top;
   }

   private double right;

   public double getRight() {
     return right;
   }

   private double bottom;

   public double getBottom() {
     return bottom;
   }

   public double getWidth() {
     return MathHelper.abs(right - left);
   }

   public double getHeight() {
     return MathHelper.abs(bottom - top);
   }

   public DoublePoint getCenter() {
     return new DoublePoint(getX() + (getWidth() / 2.0), getY() + (getHeight() / 2.0));
   }

   public double getDiagonal() {
     return MathHelper.sqrt(MathHelper.pow(getWidth(), 2.0) + MathHelper.pow(getHeight(), 2.0));
   }

   /**
    * Gives the angle in degrees, from the horizontal, of the direction from (left, top) to (right,
    * bottom), in the range 0 to 360. Corners (0,0) and (3,4) give width 3, height 4 and diagonal
    * 5. asin(0.8) is about 53.13, the quadrant is 2, so the result is 53.13. With top and bottom
    * swapped the quadrant is 1 and the result is about 306.87.
    */
   public double getAngle() {
     double angleInRadians = MathHelper.asin(getHeight() / getDiagonal());
     // 57.29577951308232 is 180 divided by pi, which converts radians to degrees.
     double angleInDegrees = angleInRadians * 57.29577951308232;

     // Quadrant of the direction from (left, top) to (right, bottom)
     int quadrant;
     if (left <= right)
     {
       quadrant = top <= bottom ? 2 : 1;
     }
     else
     {
       quadrant = top <= bottom ? 3 : 4;
     }

     switch (quadrant)
     {
       case 1:
         return 360.0 - angleInDegrees;
       case 2:
         return angleInDegrees;
       case 3:
         return 180.0 - angleInDegrees;
       case 4:
         return 180.0 + angleInDegrees;
     }

     // Not reached, since the comparisons above always pick one of the four cases.
     return 0.0;
   }

   /**
    * The components are left minus right and top minus bottom, each divided by the diagonal. The
    * vector therefore points from the (right, bottom) corner toward (left, top) and has length 1.
    */
   public Vector2D getUnitDirection() {
     double diagonal = getDiagonal();

     return new Vector2D(((left - right) / diagonal), ((top - bottom) / diagonal));
   }

   public PlaceholderField() {
   }

   public PlaceholderField(double left, double top, double right, double bottom) {
     this.left = left;
     this.top = top;
     this.right = right;
     this.bottom = bottom;
   }

   public PlaceholderField(DoublePoint left, DoublePoint right) {
     this(left.getX(), left.getY(), right.getX(), right.getY());
   }

   public PlaceholderField(Vector2D direction, double length, double width, double height) {
     // The center is the direction scaled by length, measured from the origin; the size is then
     // spread evenly around that center.
     this(new DoublePoint(direction.getX() * length, direction.getY() * length), width, height);
   }

   /**
    * Builds a field centered on location: center (5,5) with width 4 and height 2 gives left 3, top
    * 4, right 7, bottom 6.
    */
   public PlaceholderField(DoublePoint location, double width, double height) {
     left = location.getX() - (width / 2.0);
     top = location.getY() - (height / 2.0);
     right = location.getX() + (width / 2.0);
     bottom = location.getY() + (height / 2.0);
   }

   /**
    * Builds the bounding box of all given fields from each one's normalized bounds. The edges
    * start at inverted extremes, so the first field sets every edge.
    */
   public PlaceholderField(IGenericEnumerable<PlaceholderField> fields) {
     left = Double.MAX_VALUE;
     top = Double.MAX_VALUE;
     right = -Double.MAX_VALUE;
     bottom = -Double.MAX_VALUE;

     boolean all_empty = true;
     Iterator iterator = fields.iterator();
     try
     {
       while (iterator.hasNext())
       {
         PlaceholderField field = (PlaceholderField) iterator.next();
         if (all_empty) {
           all_empty = false;
         }

         left = MathHelper.min(left, field.getX());
         top = MathHelper.min(top, field.getY());
         right = MathHelper.max(right, field.getX() + field.getWidth());
         bottom = MathHelper.max(bottom, field.getY() + field.getHeight());
       }
     }
     finally
     {
       if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
         ((IDisposable) iterator).dispose();
       }
     }

     // With no fields the inverted extremes would remain, so all four edges are reset to 0.
     if (all_empty)
     {
       bottom = right = left = top = 0;
     }
   }

   /**
    * Reports which edges the point lies on, within 0.0001, comparing the raw left, right, top and
    * bottom values. There is at most one horizontal entry, (-1,0) for left or (1,0) for right, and
    * at most one vertical entry, (0,-1) for top or (0,1) for bottom. Left is tested before right,
    * so a field narrower than the tolerance reports only left.
    */
   public List<ShadowOffset> getEdgesAt(double x, double y) {
     double tolerance = 0.0001;
     List<ShadowOffset> edges = new List<ShadowOffset>(2);
     if (MathHelper.abs(x - left) < tolerance)
     {
       edges.addItem(new ShadowOffset(((byte) (-1)), ((byte) (0))));
     }
     else if (MathHelper.abs(x - right) < tolerance)
     {
       edges.addItem(new ShadowOffset(((byte) (1)), ((byte) (0))));
     }

     if (MathHelper.abs(y - top) < tolerance)
     {
       edges.addItem(new ShadowOffset(((byte) (0)), ((byte) (-1))));
     }
     else if (MathHelper.abs(y - bottom) < tolerance)
     {
       edges.addItem(new ShadowOffset(((byte) (0)), ((byte) (1))));
     }

     return edges;
   }

   public DoublePoint[] getCorners() {
     // The corners come in the order (X,Y), (MaxX,Y), (MaxX,MaxY), (X,MaxY).
     return new DoublePoint[] { new DoublePoint(getX(), getY()), new DoublePoint(getMaxX(), getY()), new DoublePoint(getMaxX(), getMaxY()), new DoublePoint(getX(), getMaxY()), };
   }

   public PlaceholderField inflate(double horizontally, double vertically) {
     return new PlaceholderField(getX() - horizontally, getY() - vertically, getMaxX() + horizontally, getMaxY() + vertically);
   }

   public PlaceholderField inflateUniform(double uniform) {
     return inflate(uniform, uniform);
   }

   public PlaceholderField scale(double factor) {
     // Scales about the center: (0,0)-(10,10) with factor 2 keeps the center at (5,5) and becomes
     // (-5,-5)-(15,15).
     return new PlaceholderField(getCenter().copy(), getWidth() * factor, getHeight() * factor);
   }

   public static PlaceholderField intersectOf(PlaceholderField base, PlaceholderField with) {
     // intersectOf and unionOf pass a copy of the second field, and the result is a new instance.
     return base.intersect(with.copy());
   }

   public static PlaceholderField unionOf(PlaceholderField base, PlaceholderField with) {
     return base.union(with.copy());
   }

   public PlaceholderField union(PlaceholderField visitor) {
     return new PlaceholderField(MathHelper.min(getX(), visitor.getX()),
                                 MathHelper.min(getY(), visitor.getY()),
                                 MathHelper.max(getX() + getWidth(), visitor.getX() + visitor.getWidth()),
                                 MathHelper.max(getY() + getHeight(), visitor.getY() + visitor.getHeight()));
   }

   public PlaceholderField intersect(PlaceholderField visitor) {
     // The overlap on each axis is clamped at zero. For (0,0)-(10,10) and (5,5)-(20,20) the
     // overlaps are 5 and 5 and the max corner is (10,10), so the result is (5,5)-(10,10).
     double overlap_x = MathHelper.max(0.0D, MathHelper.min(getMaxX(), visitor.getMaxX()) - MathHelper.max(getX(), visitor.getX()));
     double overlap_y = MathHelper.max(0.0D, MathHelper.min(getMaxY(), visitor.getMaxY()) - MathHelper.max(getY(), visitor.getY()));

     // Fields that only touch along an edge have zero overlap and so yield the all-zero field.
     if ((overlap_x > 0.0D) && (overlap_y > 0.0D))
     {
       double max_x = MathHelper.min(getMaxX(), visitor.getMaxX());
       double max_y = MathHelper.min(getMaxY(), visitor.getMaxY());
       return new PlaceholderField(max_x - overlap_x, max_y - overlap_y, max_x, max_y);
     }
     else
     {
       return new PlaceholderField(); // Empty
     }
   }

   public boolean contains(PlaceholderField visitor) {
     // The origin comparisons round both sides to three decimals, while the max corners are
     // compared exactly.
     return (MathHelper.round(visitor.getX(), 3) >= MathHelper.round(getX(), 3)) && (MathHelper.round(visitor.getY(), 3) >= MathHelper.round(getY(), 3)) && (visitor.getMaxX() <= getMaxX()) && (visitor.getMaxY() <= getMaxY());
   }

   public PlaceholderField offset(double x, double y) {
     return new PlaceholderField(getX() + x, getY() + y, getMaxX() + x, getMaxY() + y);
   }

   @Override
   public String toString() {
     return StringHelper.format("X = {0:0.0} Y = {1:0.0} Width = {2:0.0} Height = {3:0.0}",
         getX(), getY(), getWidth(), getHeight());
   }

   // Registers a default factory for DoublePoint
   static
   {
       // The static block runs once, when the class is initialized, so this registration happens
       // before any PlaceholderField is created.
       TypeHelper.registerFactory(DoublePoint.class, new ValueSource()
           {
               public DoublePoint create()
               {
                   return new DoublePoint();
               }

               @Override
               public Object get()
               {
                   return create();
               }
           });
   }

   /**
    * Copies the four raw edges as they are, so a field with reversed corners stays reversed in the
    * copy.
    */
   public void copyTo(PlaceholderField target) {
     target.left = left;
     target.top = top;
     target.right = right;
     target.bottom = bottom;
   }

   public PlaceholderField copy() {
     PlaceholderField clone = new PlaceholderField();
     this.copyTo(clone);
     return clone;
   }

   @Override
   public Object Clone() {
     return copy();
   }

   @Override
   public void CloneTo(Object target) {
     copyTo(((PlaceholderField) (target)));
   }

   @Override
   public Object clone() {
     return copy();
   }

   private boolean fieldsEqual(PlaceholderField obj) {
     // Compares raw edges, so (0,0,10,10) and (10,10,0,0) cover the same area but are not equal;
     // hashCode combines the same four values.
     return (obj.left == left) && (obj.top == top) && (obj.right == right) && (obj.bottom == bottom);
   }

   @Override
   public int hashCode() {
     return HashUtil.combineHash(left, top, right, bottom);
   }

   @Override
   public boolean equals(Object obj) {
     if (ObjectHelper.areSame(null, obj)) {
       return false;
     }

     if (ObjectHelper.areSame(this, obj)) {
       return true;
     }

     if (!(obj instanceof PlaceholderField)) {
       return false;
     }

     return fieldsEqual(((PlaceholderField) (obj)));
   }
}
