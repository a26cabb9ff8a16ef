/*
 * Mutable integer 2D point with value-style copying. copy builds a fresh instance through copyTo,
 * and clone, Clone and equals all go through copy. offset and assign shift the coordinates in
 * place through the setters. One static EMPTY instance at the origin is created at class load and
 * returned by getEmpty.
 */
package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.e.system.Struct;

public class Point2 extends Struct
{
    /**
     * The same instance is returned to every getEmpty caller, and the class has public setters, so
     * changing the returned point changes it for all of those callers.
     */
    private static final Point2 EMPTY;
    private int x;
    private int y;
    
    public Point2() {
        super();
    }
    
    public Point2(final int x, final int y) {
        super();
        this.x = x;
        this.y = y;
    }
    
    public static Point2 getEmpty() {
        return Point2.EMPTY;
    }
    
    public int getX() {
        return this.x;
    }
    
    public void setX(final int x) {
        this.x = x;
    }
    
    public int getY() {
        return this.y;
    }
    
    public void setY(final int y) {
        this.y = y;
    }
    
    // Moves this point by the coordinates of the given point.
    public void assign(final Point2 other) {
        // Example: (2, 3) moved by (5, -1) becomes (7, 2). The argument must be non-null.
        this.offset(other.getX(), other.getY());
    }
    
    public void offset(final int dx, final int dy) {
        // int addition wraps on overflow, so Integer.MAX_VALUE plus 1 becomes Integer.MIN_VALUE.
        this.setX(this.getX() + dx);
        this.setY(this.getY() + dy);
    }
    
    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof Point2)) {
            return false;
        }
        // Only the coordinates are compared, so any Point2 with the same x and y is equal. A null
        // argument fails the instanceof test and gives false.
        final Point2 copy = ((Point2)o).copy();
        return copy.getX() == this.getX() && copy.getY() == this.getY();
    }
    
    @Override
    public int hashCode() {
        // Points with swapped coordinates share a hash: (3, 5) and (5, 3) both give 6, and any
        // point whose x equals its y gives 0.
        return this.x ^ this.y;
    }
    
    @Override
    public String toString() {
        // Formats with the current culture, boxing the ints for the argument list.
        return StringHelper.format(CultureInfo2.getCurrent(), "{{X={0}, Y={1}}}", Integer.valueOf(this.x), Integer.valueOf(this.y));
    }
    
    public void copyTo(final Point2 target) {
        // Writes the fields directly, so target must be non-null; it ends up holding exactly these
        // coordinates.
        target.x = this.x;
        target.y = this.y;
    }
    
    public Point2 copy() {
        // The no-argument constructor starts the point at (0, 0), and copyTo then overwrites both
        // fields.
        final Point2 point = new Point2();
        this.copyTo(point);
        return point;
    }
    
    @Override
    public Object clone() {
        // Both clone variants return an independent copy, so later changes to the copy leave this
        // point untouched.
        return this.copy();
    }
    
    @Override
    public Object Clone() {
        return this.copy();
    }
    
    static {
        EMPTY = new Point2();
    }
}
