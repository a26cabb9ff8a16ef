package com.belvovio.editor.internal.c.a.i.internal.eg;

import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.Region;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;
import com.belvovio.editor.internal.c.a.i.internal.lk.p;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Comparator;

/**
 * Represents an object that performs automatic object handle management.
 */

public abstract class d {

    /**
     * Records kept in insertion order. A record's position here equals its index, because
     * a(MetaObject) takes index = size() just before appending.
     */
    private List<a> a_4 = new List<a>();
    /**
     * Looked up by a(MetaObject) and b(MetaObject) to find the index already given to an object,
     * so adding the same object twice keeps one record.
     */
    private p<MetaObject> b_3 = new p<MetaObject>();
    /**
     * The current position is X here and Y in d_3. It changes only through h(int, int) and
     * a(Point), and b() resets it.
     */
    private int c_3;
    private int d_3;
    /**
     * Counts distinct objects added by a(MetaObject); duplicates do not count. b() leaves it
     * unchanged.
     */
    private int e_3 = 0;

    /**
     * Creates a new object table.
     */
    protected d() {
    }

    /**
     * Gets the X ordinate of the current position.
     *
     * @return the X ordinate of the current position
     */
    public int m() {
        return c_3;
    }

    /**
     * Gets the Y ordinate of the current position.
     *
     * @return the Y ordinate of the current position
     */
    public int n() {
        return d_3;
    }

    /**
     * Gets the count of object defined.
     *
     * @return the count of object defined
     */
    public int o() {
        return e_3;
    }

    /**
     * Clears the object table and the current position.
     */
    public void b() {
        // New containers replace the old ones, so indexes start again at 0 for the next table.
        this.a_4 = new List<a>();
        this.b_3 = new p<MetaObject>();
        this.c_3 = 0;
        this.d_3 = 0;
    }

    /**
     * Moves to the location and sets the size of the specified bounds.
     *
     * @param bounds the bounds to use
     */
    public void c(Rectangle bounds) {
        this.a(bounds.getX(), bounds.getY());
        this.b(bounds.getWidth(), bounds.getHeight());
    }

    /**
     * Relatively moves and resizes by the location and size of the specified bounds.
     *
     * @param bounds the bounds to use
     */
    public void d(Rectangle bounds) {
        this.c(bounds.getX(), bounds.getY());
        this.d(bounds.getWidth(), bounds.getHeight());
    }

    /**
     * Moves to the specified position.
     *
     * @param x the new X ordinate
     * @param y the new Y ordinate
     */
    public abstract void a(int x, int y);

    /**
     * Sets the size.
     *
     * @param width  the new width
     * @param height the new height
     */
    public abstract void b(int width, int height);

    /**
     * Relatively moves by the specified values.
     *
     * @param x the X offset
     * @param y the Y offset
     */
    public abstract void c(int x, int y);

    /**
     * Relatively resizes by the specified values.
     *
     * @param width  the width to use for resizing
     * @param height the height to use for resizing
     */
    public abstract void d(int width, int height);

    /**
     * Draws a line to the specified position.
     *
     * @param x the X ordinate of the point
     * @param y the Y ordinate of the point
     */
    public abstract void e(int x, int y);

    /**
     * Draws a line relatively by the specified values.
     *
     * @param x the X offset
     * @param y the Y offset
     */
    public abstract void f(int x, int y);

    /**
     * Draws a line to the specified position.
     *
     * @param x the X ordinate of the point
     * @param y the Y ordinate of the point
     */
    public void a(float x, float y) {
        this.e(com.belvovio.editor.internal.c.a.i.internal.eg.d.e(x),
                com.belvovio.editor.internal.c.a.i.internal.eg.d.e(y));
    }

    /**
     * Draws a line relatively by the specified values.
     *
     * @param x the X offset
     * @param y the Y offset
     */
    public void b(float x, float y) {
        this.f(com.belvovio.editor.internal.c.a.i.internal.eg.d.e(x),
                com.belvovio.editor.internal.c.a.i.internal.eg.d.e(y));
    }

    /**
     * Draws an arc representing a portion of an ellipse specified by a pair of coordinates, a width, and a height.
     *
     * @param bounds     the rectangle that represents the bounds of the ellipse from which the arc is taken
     * @param startAngle the starting angle of the arc, measured in degrees clockwise from the x-axis
     * @param sweepAngle the angle between startAngle and the end of the arc
     */
    public abstract void a(Rectangle bounds, float startAngle, float sweepAngle);

    /**
     * Fills an elliptical arc which is part the circumference of the bounding rectangle.
     *
     * @param bounds     the rectangle that represents the bounds of the ellipse from which the arc is taken
     * @param startAngle the starting angle of the arc, measured in degrees clockwise from the x-axis
     * @param sweepAngle the angle between startAngle and the end of the arc
     */
    public abstract void b(Rectangle bounds, float startAngle, float sweepAngle);

    /**
     * Fills the interior of a rectangle specified by a pair of coordinates, a width, and a height.
     *
     * @param bounds the rectangle to fill
     */
    public abstract void a(Rectangle bounds);

    /**
     * Draws a pie shape (circular arc) specified by a bounding rectangle, a start angle, and a sweep angle.
     *
     * @param bounds     the rectangle that bounds the complete ellipse
     * @param startAngle the angle between the X coordinate axis and the start of the pie shape
     * @param sweepAngle the angle between startAngle and the end of the pie shape
     */
    public abstract void c(Rectangle bounds, float startAngle, float sweepAngle);

    /**
     * Draws a polygon bounded by an array of points.
     *
     * @param points      the points that define the polygon
     * @param bounds     the rectangle that represents the bounds of the polygon
     */
    public abstract void a(Point[] points, Rectangle bounds);

    /**
     * Draws a fill polygon.
     *
     * @param points      the points that define the polygon
     * @param bounds     the rectangle that represents the bounds of the polygon
     */
    public abstract void b(Point[] points, Rectangle bounds);

    /**
     * Draws a series of polygons bounded by an array of points.
     *
     * @param points      the points that define the polygon
     * @param bounds     the rectangle that represents the bounds of the polygon
     */
    public abstract void a(Point[][] points, Rectangle bounds);

    /**
     * Draws a series of line segments connecting an array of points.
     *
     * @param points the line segments bounded by an array of points
     */
    public abstract void a(Point[] points);

    /**
     * Fills a Shape that constructed by line segments connecting an array of points.
     *
     * @param points the line segments bounded by an array of points
     */
    public abstract void b(Point[] points);

    /**
     * Begins a new shape.
     */
    public abstract void c();

    /**
     * Ends the current shape.
     */
    public abstract void d();

    /**
     * Draws a rectangle specified by a pair of coordinates, a width, and a height.
     *
     * @param bounds the rectangle to draw
     */
    public abstract void b(Rectangle bounds);

    /**
     * Draws a array of specified text strings at the specified points.
     *
     * @param strings the strings to draw
     * @param points  the points at which to draw the strings
     */
    public abstract void a(String[] strings, Point[] points);

    /**
     * Draws the specified text string at the specified location.
     *
     * @param text  the string to draw
     * @param point the point at which to draw the string
     * @param angle the angle to apply the string
     */
    public abstract void a(String text, Point point, float angle);

    /**
     * Draws a specified bitmap at a specified location with specified source bounds.
     *
     * @param image       the bitmap to draw
     * @param bounds the rectangle that defines the portion of the original bitmap to draw
     * @param targetRect  the rectangle that specifies where the bitmap is to be drawn
     */
    public abstract void a(WmfDeviceIndependentBitmap image, Rectangle bounds, Rectangle targetRect);

    /**
     * Loads an image from a stream.
     *
     * @param stream         the stream containing the image
     * @param srcCopyRect    the source bounds of the image
     * @return true is an image has been successfully loaded
     */
    public abstract boolean a(Stream stream, Rectangle srcCopyRect);

    /**
     * Modifies the current clipping region.
     *
     * @param region the region to be used as a new clipping region
     */
    public abstract void a(Region region);

    /**
     * Preserves the state of the device context.
     */
    public abstract void e();

    /**
     * Restores the state of the device context to last saved state.
     */
    public abstract void f();

    /**
     * Modifies the text-alignment flags advanced drawing routines.
     *
     * @param flags text-alignment flags
     */
    public abstract void b(int flags);

    /**
     * Modifies the background mode.
     *
     * @param mode background mode
     */
    public abstract void c(int mode);

    /**
     * Modifies the world-space to page-space transformation using the specified matrix.
     *
     * @param matrix the transformation data or matrix
     */
    public abstract void a(Matrix matrix);

    /**
     * Modifies the world-space to page-space transformation using the specified matrix and combine mode.
     *
     * @param matrix       the transformation data or matrix
     * @param combineMode the operation to be performed
     */
    public abstract void a(Matrix matrix, int combineMode);

    /**
     * Modifies the foreground mix mode.
     *
     * @param mode foreground mix mode
     */
    public abstract void d(int mode);

    /**
     * Modifies the stretch bit block transfer mode.
     *
     * @param mode stretch bit block transfer mode
     */
    public abstract void e(int mode);

    /**
     * Modifies the mapping mode.
     *
     * @param mode mapping mode
     */
    public abstract void f(int mode);

    /**
     * Modifies the arc drawing direction.
     *
     * @param mode arc drawing direction
     */
    public abstract void g(int mode);

    /**
     * Draws the specified path.
     *
     * @param path the path to draw
     */
    public abstract void a(GraphicsPath path);

    /**
     * Closes the current sub path.
     */
    public abstract void g();

    /**
     * Fills the interior of the current path using the current brush.
     */
    public abstract void h();

    /**
     * Gets the current stack save level.
     *
     * @return the current stack save level
     */
    public abstract int j();

    /**
     * Saves the handle table to the metafile.
     */
    public void k() {
        // Handles come from the first-use and last-use levels recorded so far. Call this only
        // after all objects have been added, selected and deleted.
        a(a());
    }

    /**
     * Adds the specified object to the object table.
     *
     * @param obj the object to add
     * @return the index of added object
     */
    public int a(MetaObject obj) {
        // A single-element array receives the index from the lookup, because Java has no out
        // parameters.
        int[] indexWrapper = {0};
        boolean found = this.b_3.a(obj, indexWrapper);
        int existingIndex = indexWrapper[0];
        // An object already in the table keeps its index. Nothing is written again and the count
        // stays the same.
        if (found) {
            return existingIndex;
        }

        // Indexes are dense: the first new object gets 0, the next 1, and so on.
        int index = this.a_4.size();
        a record = new a(obj, index);
        // First use is the level returned by j() at the time the object is added.
        record.b(this.j());
        a_4.addItem(record);
        // Recorded under the new index, so later adds of the same object return this index.
        this.b_3.a(obj, index);
        // The subclass writes the record; this happens once per distinct object.
        this.a(obj, index);
        this.e_3++;
        return index;
    }

    /**
     * Writes the object table record to the object.
     *
     * @param obj   the object to write
     * @param index the index of the object table record
     */
    public abstract void a(Object obj, int index);

    /**
     * Selects the specified object.
     *
     * @param obj the object to select
     */
    public void b(MetaObject obj) {
        // obj must already have been added through a(MetaObject). Selecting it moves its last use
        // to the current level from j().
        a record = this.a(this.b_3.a(obj));
        record.c(this.j());
    }

    /**
     * Deletes an object from the object table.
     *
     * @param index the table index of the object
     */
    public void h(int index) {
        // Deleting only updates last use. The record stays in the table and keeps its index, so
        // indexes never shift.
        a record = this.a(index);
        record.c(this.j());
    }

    /**
     * Writes the handle table in the metafile.
     *
     * @param handles the handles to be written
     */
    protected abstract void a(int[] handles);

    /**
     * Sets the table handle of the object.
     *
     * @param handle the handle to the object
     * @param index  the index of the object table
     */
    protected abstract void g(int handle, int index);

    /**
     * Sets the current position.
     *
     * @param x X position
     * @param y Y position
     */
    protected void h(int x, int y) {
        this.c_3 = x;
        this.d_3 = y;
    }

    /**
     * Sets the current position.
     *
     * @param point the point coordinate
     */
    protected void a(Point point) {
        this.c_3 = point.getX();
        this.d_3 = point.getY();
    }

    /**
     * Gets the object with the specified index.
     *
     * @param index the index of the object table record
     * @return the object with specified index
     */
    protected MetaObject i(int index) {
        // index is a record index from a(MetaObject), from 0 up to size - 1.
        a record = a_4.get_Item(index);
        return record.a();
    }

    /**
     * Gets the object table record with the specified index.
     *
     * @param index the index of the object table record
     * @return the object table record with the specified index
     */
    private a a(int index) {
        return a_4.get_Item(index);
    }

    /**
     * Calculate handles for object table.
     *
     * @return the object table handles
     */
    private int[] a() {
        // One entry per record index. The extra last entry is never written by the loops below and
        // stays 0. Records are walked in creation order and, in parallel, in last-use order. A
        // slot is released once its record's last use is not above the next record's first use, so
        // later records can reuse it.
        int[] handles = new int[this.a_4.size() + 1];
        int offset = 0;

        List<a> sorted = new List<a>();
        sorted.addAll(this.a_4);
        // Sorted ascending by last use. Records never selected or deleted keep -1 and sort first.
        sorted.sort(new b());

        int objectIndex = 0;
        int sortedIndex = 0;
        // table[i] holds the record occupying handle i, or null when the slot is free. The main
        // loop never uses slot 0, so its handles start at 1.
        a[] table = new a[this.a_4.size() + 1];

        // Example: A (first 0, last 2), B (first 1, last 3), C (first 3, last 5). A takes slot 1
        // and B slot 2. C's first use 3 is not below A's last use 2, so A is released with g(2,
        // 0), then B with g(4, 1). C then takes slot 1. The result is {1, 2, 1, 0}, and the tail
        // loop releases C with g(7, 2).
        while (objectIndex < this.a_4.size() &&
                sortedIndex < sorted.size()) {
            a record = this.a(objectIndex);
            a sortedRecord = sorted.get_Item(sortedIndex);

            // The test is strictly less. A record first used at the same level as another's last
            // use waits until that one is released, so it can take its slot.
            if (record.c() < sortedRecord.d()) {
                objectIndex++;
                // Takes the lowest free slot, searching from 1 upward.
                for (int i = 1; i < table.length; i++) {
                    if (table[i] == null) {
                        table[i] = record;
                        handles[record.b()] = i;
                        break;
                    }
                }
            } else {
                for (int i = 1; i < table.length; i++) {
                    if (table[i] == sortedRecord) {
                        // offset grows with every release, so records released at the same
                        // last-use level still pass distinct values to g.
                        int handle = sortedRecord.d() + offset++;
                        this.g(handle, sortedRecord.b());
                        table[i] = null;
                        break;
                    }
                }
                // Advances whether or not the record held a slot.
                sortedIndex++;
            }
        }

        // Records still unplaced once the sorted walk has ended each take the lowest free slot.
        // The search here starts at slot 0.
        for (; objectIndex < this.a_4.size(); objectIndex++) {
            a record = this.a(objectIndex);
            for (int i = 0; i < table.length; i++) {
                if (table[i] == null) {
                    table[i] = record;
                    handles[record.b()] = i;
                    break;
                }
            }
        }

        // Releases the records still holding slots, in last-use order, continuing the offset
        // count.
        for (; sortedIndex < this.a_4.size(); sortedIndex++) {
            a sortedRecord = sorted.get_Item(sortedIndex);
            for (int i = 0; i < table.length; i++) {
                if (table[i] == sortedRecord) {
                    int handle = sortedRecord.d() + offset++;
                    this.g(handle, sortedRecord.b());
                    table[i] = null;
                    break;
                }
            }
        }

        return handles;
    }

    /**
     * Compares object table records by their last use.
     */
    private static class b implements Comparator {

        /**
         * Compares two records.
         *
         * @param r1 the first record to compare.
         * @param r2 the second record to compare.
         * @return a value that indicates the relative order of the objects being compared.
         */
        public int a(a r1, a r2) {
            // Ascending by last use d(); equal levels compare as 0.
            return (r1.d() < r2.d()) ? -1 : ((r1.d() == r2.d()) ? 0 : 1);
        }

        /**
         * Compares two objects.
         *
         * @param obj1 the first object to compare.
         * @param obj2 the second object to compare.
         * @return a value that indicates the relative order of the objects being compared.
         */
        @Override
        public int compare(Object obj1, Object obj2) {
            return this.a((a) obj1, (a) obj2);
        }
    }

    /**
     * Represents a recorded object in the object table.
     */
    private static class a {

        /**
         * Holds the object, its table index, its first use, its last use and a mark flag. Both
         * uses start at -1 until set.
         */
        private MetaObject a;
        private int b;
        private int c;
        private int d;
        private boolean e;

        /**
         * Initializes a new record.
         *
         * @param obj   the object to stored in this instance
         * @param index the index of this record in the object table
         */
        public a(MetaObject obj, int index) {
            this.a = obj;
            this.b = index;
            this.c = -1;
            this.d = -1;
            this.e = false;
        }

        /**
         * Gets the object that stored in this instance.
         *
         * @return the object that stored in this instance
         */
        public MetaObject a() {
            return a;
        }

        /**
         * Sets the object that stored in this instance.
         *
         * @param value the object to stored in this instance
         */
        public void a(MetaObject value) {
            a = value;
        }

        /**
         * Gets the index of this record in the object table.
         *
         * @return the index of this record in the object table
         */
        public int b() {
            return b;
        }

        /**
         * Sets the index of this record in the object table.
         *
         * @param value the index of this record in the object table
         */
        public void a(int value) {
            b = value;
        }

        /**
         * Gets the first use data of the object.
         *
         * @return the first use data of the object
         */
        public int c() {
            return c;
        }

        /**
         * Sets the first use data of the object.
         *
         * @param value the first use data of the object
         */
        public void b(int value) {
            c = value;
        }

        /**
         * Gets the last use data of the object.
         *
         * @return the last use data of the object
         */
        public int d() {
            return d;
        }

        /**
         * Sets the last use data of the object.
         *
         * @param value the last use data of the object
         */
        public void c(int value) {
            d = value;
        }

        /**
         * Gets a value indicating whether this record has been marked.
         *
         * @return True if this record has been marked; false otherwise.
         */
        public boolean e() {
            return e;
        }

        /**
         * Sets a value indicating whether this record has been marked.
         *
         * @param value True if this record is marked; false otherwise.
         */
        public void a(boolean value) {
            e = value;
        }
    }

}
