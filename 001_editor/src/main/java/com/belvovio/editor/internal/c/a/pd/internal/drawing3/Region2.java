package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.pixels3.ObjectCloner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ValueSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues.TaggedValue17;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues.TaggedValue18;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues.TaggedValue19;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues.TaggedValue12;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues.TaggedValue14;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues.TaggedValue15;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues.TaggedValue16;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues.TaggedValue11;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues.TaggedValue6;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues.TaggedValue7;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues.TaggedValue5;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues.TaggedValue3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues.TaggedValue4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues.TaggedValue13;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues.TaggedValue0;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues.TaggedValue1;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues.TaggedValue2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues.TaggedValue8;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues.TaggedValue9;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.taggedvalues.TaggedValue10;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * Describes the interior of a graphics shape composed of rectangles and paths.
 */
@Attribute2
public final class Region2 {

    /**
     * The region holds no computed geometry. Each call appends one operation to this list in call
     * order. That order matters because operations such as intersect and union do not commute.
     */
    private final ObjectList<ValueSource> items = new ObjectList<ValueSource>();
    private static final String REGION_NAME = "region";

    /**
     * Starts with no recorded operations; deepClone relies on this to build its copy.
     */
    public Region2() {
    }

    /**
     * Initializes a new instance of the {@link Region2} class with the
     * interior of the specified {@link RectangleF2} structure.
     *
     * @param rect A {@link RectangleF2} structure that represents the interior
     * of the new {@link Region2}.
     */
    public Region2(RectangleF2 rect) {
        this.items.addItem(new TaggedValue4(rect));
    }

    /**
     * Initializes a new instance of the {@link Region2} class with the
     * interior of the specified {@link Rectangle2} structure.
     *
     * @param rect A {@link Rectangle2} structure that represents the interior
     * of the new {@link Region2}.
     */
    public Region2(Rectangle2 rect) {
        // Integer rectangles are converted to RectangleF2, so every rectangle item holds float
        // coordinates whichever overload was used.
        this.items.addItem(new TaggedValue4(RectangleF2.to_RectangleF(rect)));
    }

    /**
     * Initializes a new instance of the {@link Region2} class from a
     * {@link GraphicsPath3} object.
     *
     * @param path A {@link GraphicsPath3} object that defines the interior of
     * the new {@link Region2}.
     */
    public Region2(GraphicsPath3 path) {
        // Checked before anything is appended, so a rejected call leaves the list as it was.
        if (path == null) {
            throw new ArgumentNullException("path");
        }

        // The item holds the object returned by deepClone, not the caller's path.
        this.items.addItem(new TaggedValue3(path.deepClone()));
    }

    /**
     * Returns the recorded region operations.
     */
    public ValueSource[] getItems() {
        // Lists the items in recording order; the items themselves are not cloned here.
        return items.toArray(new ValueSource[] {});
    }

    /**
     * Clones this object, performing a deep copy.
     */
    public Region2 deepClone() {
        // Copies item by item in the same order, so the copy records the same sequence of
        // operations.
        Region2 result = new Region2();
        for (ValueSource innerItem : items) {
            result.items.add((ValueSource) ObjectCloner.cloneObject(innerItem));
        }

        return result;
    }

    /**
     * Updates this {@link Region2} to the infinite region. An infinite
     * region is one that has no boundaries and is infinitely large.
     */
    public void makeInfinite() {
        // Earlier operations are dropped because the result no longer depends on them; the list
        // then holds exactly one item.
        this.items.clear();
        this.items.addItem(new TaggedValue11());
    }

    /**
     * Updates this {@link Region2} to the empty region. An empty region is
     * one that has no interior points.
     */
    public void makeEmpty() {
        // Works like makeInfinite: all earlier operations are dropped and one empty-region item
        // remains.
        this.items.clear();
        this.items.addItem(new TaggedValue12());
    }

    /**
     * Updates this {@link Region2} to the portion of its interior that
     * intersects with the specified {@link RectangleF2} structure.
     *
     * @param rect A {@link RectangleF2} structure to be intersected with this
     * {@link Region2}.
     */
    public void intersect(RectangleF2 rect) {
        this.items.addItem(new TaggedValue7(rect));
    }

    /**
     * Updates this {@link Region2} to the portion of its interior that
     * intersects with the specified {@link Rectangle2} structure.
     *
     * @param rect A {@link Rectangle2} structure to be intersected with this
     * {@link Region2}.
     */
    public void intersect(Rectangle2 rect) {
        this.items.addItem(new TaggedValue7(RectangleF2.to_RectangleF(rect)));
    }

    /**
     * Updates this {@link Region2} to the portion of its interior that
     * intersects with the interior of the specified
     * {@link GraphicsPath3} object.
     *
     * @param path A {@link GraphicsPath3} to be intersected with this
     * {@link Region2}.
     */
    public void intersect(GraphicsPath3 path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }

        this.items.addItem(new TaggedValue6(path.deepClone()));
    }

    /**
     * Updates this region to the portion of its interior that intersects with
     * the interior of a specified {@link Region2}.
     *
     * @param region A {@link Region2} to be intersected with this
     * {@link Region2}.
     */
    public void intersect(Region2 region) {
        // Checked before deepClone is called, so null fails with ArgumentNullException naming the
        // parameter.
        if (region == null) {
            throw new ArgumentNullException("region");
        }

        // The argument is cloned before the item is added. Calling r.intersect(r) therefore stores
        // a copy without the new item, and the list never contains itself.
        this.items.addItem(new TaggedValue5(region.deepClone()));
    }

    /**
     * Updates this region to the union of its interior and the specified
     * {@link RectangleF2} structure.
     *
     * @param rect A {@link RectangleF2} structure to be included with this
     * {@link Region2}.
     */
    public void union(RectangleF2 rect) {
        this.items.addItem(new TaggedValue1(rect));
    }

    /**
     * Updates this region to the union of its interior and the specified
     * {@link Rectangle2} structure.
     *
     * @param rect A {@link Rectangle2} structure to be included with this
     * {@link Region2}.
     */
    public void union(Rectangle2 rect) {
        this.items.addItem(new TaggedValue1(RectangleF2.to_RectangleF(rect)));
    }

    /**
     * Updates this region to the union of its interior and the interior of a
     * specified {@link GraphicsPath3}.
     *
     * @param path A {@link GraphicsPath3} to be combined with this
     * {@link Region2}.
     */
    public void union(GraphicsPath3 path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }

        this.items.addItem(new TaggedValue0(path.deepClone()));
    }

    /**
     * Updates this region to the union of its interior and the interior of a
     * specified {@link Region2}.
     *
     * @param region A {@link Region2} to be combined with this
     * {@link Region2}.
     */
    public void union(Region2 region) {
        if (region == null) {
            throw new ArgumentNullException("region");
        }

        // Cloned before appending, as in intersect, so passing this region itself does not make it
        // contain itself.
        this.items.addItem(new TaggedValue2(region.deepClone()));
    }

    /**
     * Updates this {@link Region2} to the union minus the intersection of
     * itself with the specified {@link RectangleF2} structure.
     *
     * @param rect A {@link RectangleF2} structure to be excluded from this
     * {@link Region2}.
     */
    public void xor(RectangleF2 rect) {
        this.items.addItem(new TaggedValue9(rect));
    }

    /**
     * Updates this {@link Region2} to the union minus the intersection of
     * itself with the specified {@link Rectangle2} structure.
     *
     * @param rect A {@link Rectangle2} structure to be excluded from this
     * {@link Region2}.
     */
    public void xor(Rectangle2 rect) {
        this.items.addItem(new TaggedValue9(RectangleF2.to_RectangleF(rect)));
    }

    /**
     * Updates this {@link Region2} to the union minus the intersection of
     * itself with the specified {@link GraphicsPath3} object.
     *
     * @param path A {@link GraphicsPath3} object to be excluded from this
     * {@link Region2}.
     */
    public void xor(GraphicsPath3 path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }

        this.items.addItem(new TaggedValue8(path.deepClone()));
    }

    /**
     * Updates this {@link Region2} to the union minus the intersection of
     * itself with the specified {@link Region2}.
     *
     * @param region A {@link Region2} to be excluded from this
     * {@link Region2}.
     */
    public void xor(Region2 region) {
        if (region == null) {
            throw new ArgumentNullException("region");
        }

        // Cloned before appending, as in intersect, so passing this region itself does not make it
        // contain itself.
        this.items.addItem(new TaggedValue10(region.deepClone()));
    }

    /**
     * Updates this {@link Region2} to the portion of its interior that does
     * not intersect with the specified {@link RectangleF2} structure.
     *
     * @param rect A {@link RectangleF2} structure to be excluded from this
     * {@link Region2}.
     */
    public void exclude(RectangleF2 rect) {
        this.items.addItem(new TaggedValue15(rect));
    }

    /**
     * Updates this {@link Region2} to the portion of its interior that does
     * not intersect with the specified {@link Rectangle2} structure.
     *
     * @param rect A {@link Rectangle2} structure to be excluded from this
     * {@link Region2}.
     */
    public void exclude(Rectangle2 rect) {
        this.items.addItem(new TaggedValue15(RectangleF2.to_RectangleF(rect)));
    }

    /**
     * Updates this {@link Region2} to the portion of its interior that does
     * not intersect with the specified {@link GraphicsPath3}.
     *
     * @param path A {@link GraphicsPath3} to be excluded from this
     * {@link Region2}.
     */
    public void exclude(GraphicsPath3 path) {
        this.items.addItem(new TaggedValue14(path.deepClone()));
    }

    /**
     * Updates this {@link Region2} to the portion of its interior that does
     * not intersect with the specified {@link Region2}.
     *
     * @param region A {@link Region2} to be excluded from this
     * {@link Region2}.
     */
    public void exclude(Region2 region) {
        this.items.addItem(new TaggedValue16(region.deepClone()));
    }

    /**
     * Updates this {@link Region2} to the portion of the specified
     * {@link RectangleF2} structure that does not intersect with itself.
     *
     * @param rect A {@link RectangleF2} structure to be complemented with this
     * {@link Region2}.
     */
    public void complement(RectangleF2 rect) {
        this.items.addItem(new TaggedValue18(rect));
    }

    /**
     * Updates this {@link Region2} to the portion of the specified
     * {@link Rectangle2} structure that does not intersect with itself.
     *
     * @param rect A {@link Rectangle2} structure to be complemented with this
     * {@link Region2}.
     */
    public void complement(Rectangle2 rect) {
        this.items.addItem(new TaggedValue18(RectangleF2.to_RectangleF(rect)));
    }

    /**
     * Updates this {@link Region2} to the portion of the specified
     * {@link GraphicsPath3} object that does not intersect with itself.
     *
     * @param path A {@link GraphicsPath3} to complement this
     * {@link Region2}.
     */
    public void complement(GraphicsPath3 path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }

        this.items.addItem(new TaggedValue17(path.deepClone()));
    }

    /**
     * Updates this {@link Region2} to the portion of the interior of the
     * specified {@link Region2} that does not intersect with itself.
     *
     * @param region A {@link Region2} to complement this {@link Region2}.
     */
    public void complement(Region2 region) {
        if (region == null) {
            throw new ArgumentNullException("region");
        }

        // Cloned before appending, as in intersect, so passing this region itself does not make it
        // contain itself.
        this.items.addItem(new TaggedValue19(region.deepClone()));
    }

    /**
     * Offsets the coordinates of this {@link Region2} by the specified
     * amount.
     *
     * @param dx The amount to offset the {@link Region2} structure
     * horizontally.
     * @param dy The amount to offset the {@link Region2} structure vertically.
     */
    public void translate(float dx, float dy) {
        // Recorded as a transform item rather than by moving stored shapes. The matrix is the
        // identity with the offset in m31 and m32, so translate(5, -2) appends the elements (1, 0,
        // 0, 1, 5, -2).
        this.transform(new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, dx, dy));
    }

    /**
     * Offsets the coordinates of this {@link Region2} by the specified
     * amount.
     *
     * @param dx The amount to offset the {@link Region2} structure
     * horizontally.
     * @param dy The amount to offset the {@link Region2} structure vertically.
     */
    public void translate(int dx, int dy) {
        // The int offsets are widened to float, which is exact only up to 2^24; 16777217 becomes
        // 16777216.
        this.transform(new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, (float) dx, (float) dy));
    }

    /**
     * Transforms this {@link Region2} by the specified {@link Matrix2}.
     *
     * @param matrix A {@link Matrix2} structure that specifies a geometric
     * transform to apply to the region.
     */
    public void transform(Matrix2 matrix) {
        // Checked before appending, so a null matrix leaves the list unchanged.
        if (matrix == null) {
            throw new ArgumentNullException("matrix");
        }

        // A new Matrix2 is built from the six elements, so the item does not hold the caller's
        // instance.
        this.items.addItem(new TaggedValue13(matrix.copy()));
    }

    /**
     * Determines whether this {@link Region2} has an empty interior on the
     * specified drawing surface.
     *
     * @param g A drawing surface on which to draw the {@link Region2}.
     * @return {@code true} if the specified {@link Graphics2} context has an
     * empty interior; otherwise, {@code false}.
     */
    public boolean isEmpty(Graphics2 g) {
        throw new NotImplementedException();
    }

    /**
     * Determines whether this {@link Region2} has an infinite interior on the
     * specified drawing surface.
     *
     * @param g A drawing surface on which to draw the {@link Region2}.
     * @return {@code true} if this {@link Region2} is infinite on the
     * specified {@link Graphics2} context; otherwise, {@code false}.
     */
    public boolean isInfinite(Graphics2 g) {
        throw new NotImplementedException();
    }

    /**
     * Tests whether the specified {@link Region2} is identical to this
     * {@link Region2} on the specified drawing surface.
     *
     * @param region The {@link Region2} to test.
     * @param g The {@link Graphics2} to test.
     * @return {@code true} if the current {@link Region2} is equals to
     * specified; otherwise, {@code false}.
     */
    public boolean isEquals(Region2 region, Graphics2 g) {
        throw new NotImplementedException();
    }

    /**
     * Tests whether the specified point is contained within this
     * {@link Region2}.
     *
     * @param x The x-coordinate of the point to test.
     * @param y The y-coordinate of the point to test.
     * @return {@code true} if the point is contained within this
     * {@link Region2}; otherwise, {@code false}.
     */
    public boolean isVisible(float x, float y) {
        return this.isVisible(new PointF2(x, y));
    }

    /**
     * Tests whether the specified point is contained within this
     * {@link Region2}.
     *
     * @param point A {@link PointF2} structure that represents the point to
     * test.
     * @return {@code true} if the point is contained within this
     * {@link Region2}; otherwise, {@code false}.
     */
    public boolean isVisible(PointF2 point) {
        throw new NotImplementedException();
    }

    /**
     * Tests whether the specified point is contained within this
     * {@link Region2} on the specified drawing surface.
     *
     * @param x The x-coordinate of the point to test.
     * @param y The y-coordinate of the point to test.
     * @param g The {@link Graphics2} on which to draw the region.
     * @return {@code true} if the point is contained within this
     * {@link Region2}; otherwise, {@code false}.
     */
    public boolean isVisible(float x, float y, Graphics2 g) {
        return this.isVisible(new PointF2(x, y), g);
    }

    /**
     * Tests whether the specified point is contained within this
     * {@link Region2} on the specified drawing surface.
     *
     * @param point A {@link PointF2} structure that represents the point to
     * test.
     * @param g The Graphics2 on which to draw the region.
     * @return {@code true} if the point is contained within this
     * {@link Region2}; otherwise, {@code false}.
     */
    public boolean isVisible(PointF2 point, Graphics2 g) {
        throw new NotImplementedException();
    }

    /**
     * Tests whether any part of the specified rectangle is contained within
     * this {@link Region2}.
     *
     * @param x The x-coordinate of a corner of the rectangle to test.
     * @param y The y-coordinate of a corner of the rectangle to test.
     * @param width The width of the rectangle to test.
     * @param height The height of the rectangle to test.
     * @return {@code true} if any part of the specified rectangle is contained
     * within this {@link Region2}; otherwise, {@code false}.
     */
    public boolean isVisible(float x, float y, float width, float height) {
        return this.isVisible(new RectangleF2(x, y, width, height));
    }

    /**
     * Tests whether any part of the specified rectangle is contained within
     * this {@link Region2}.
     *
     * @param rect A {@link RectangleF2} structure that represents the
     * rectangle to test.
     * @return {@code true} if the rectangle is contained within this
     * {@link Region2}; otherwise, {@code false}.
     */
    public boolean isVisible(RectangleF2 rect) {
        throw new NotImplementedException();
    }

    /**
     * Tests whether any part of the specified rectangle is contained within
     * this {@link Region2} on the specified drawing surface.
     *
     * @param x The x-coordinate of a corner of the rectangle to test.
     * @param y The y-coordinate of a corner of the rectangle to test.
     * @param width The width of the rectangle to test.
     * @param height The height of the rectangle to test.
     * @param g The {@link Graphics2} on which to draw the region.
     * @return {@code true} if any part of the specified rectangle is contained
     * within this {@link Region2}; otherwise, {@code false}.
     */
    public boolean isVisible(float x, float y, float width, float height, Graphics2 g) {
        return this.isVisible(new RectangleF2(x, y, width, height), g);
    }

    /**
     * Tests whether any part of the specified rectangle is contained within
     * this {@link Region2} on the specified drawing surface.
     *
     * @param rect A {@link RectangleF2} structure that represents the
     * rectangle to test.
     * @param g The {@link Graphics2} on which to draw the region.
     * @return {@code true} if the rectangle is contained within this
     * {@link Region2}; otherwise, {@code false}.
     */
    public boolean isVisible(RectangleF2 rect, Graphics2 g) {
        throw new NotImplementedException();
    }

    /**
     * Tests whether the specified point is contained within this
     * {@link Region2} on the specified drawing surface.
     *
     * @param x The x-coordinate of the point to test.
     * @param y The y-coordinate of the point to test.
     * @param g The {@link Graphics2} on which to draw the region.
     * @return {@code true} if the point is contained within the specified
     * {@link Region2}; otherwise, {@code false}.
     */
    public boolean isVisible(int x, int y, Graphics2 g) {
        return this.isVisible(new PointF2(x, y), g);
    }

    /**
     * Tests whether the specified point is contained within this
     * {@link Region2}.
     *
     * @param point A {@link Point2} structure that represents the point to
     * test.
     * @return {@code true} if the point is contained within this
     * {@link Region2}; otherwise, {@code false}.
     */
    public boolean isVisible(Point2 point) {
        return this.isVisible(Point2.to_PointF(point));
    }

    /**
     * Tests whether the specified point is contained within this
     * {@link Region2} on the specified drawing surface.
     *
     * @param point A {@link Point2} structure that represents the point to
     * test.
     * @param g The {@link Graphics2} on which to draw the region.
     * @return {@code true} if the point is contained within this
     * {@link Region2}; otherwise, {@code false}.
     */
    public boolean isVisible(Point2 point, Graphics2 g) {
        return this.isVisible(Point2.to_PointF(point), g);
    }

    /**
     * Tests whether any part of the specified rectangle is contained within
     * this {@link Region2}.
     *
     * @param x The x-coordinate of the upper-left corner of the rectangle to
     * test.
     * @param y The y-coordinate of the upper-left corner of the rectangle to
     * test.
     * @param width The width of the rectangle to test.
     * @param height The height of the rectangle to test.
     * @return {@code true} if any part of the specified rectangle is contained
     * within this {@link Region2}; otherwise, {@code false}.
     */
    public boolean isVisible(int x, int y, int width, int height) {
        return this.isVisible(new RectangleF2(x, y, width, height));
    }

    /**
     * Tests whether any part of the specified rectangle is contained within
     * this {@link Region2}.
     *
     * @param rect A {@link Rectangle2} structure that represents the rectangle
     * to test.
     * @return {@code true} if any part of the specified rectangle is contained
     * within this {@link Region2}; otherwise, {@code false}.
     */
    public boolean isVisible(Rectangle2 rect) {
        return this.isVisible(RectangleF2.to_RectangleF(rect));
    }

    /**
     * Tests whether any part of the specified rectangle is contained within
     * this {@link Region2} on the specified drawing surface.
     *
     * @param x The x-coordinate of the upper-left corner of the rectangle to
     * test.
     * @param y The y-coordinate of the upper-left corner of the rectangle to
     * test.
     * @param width The width of the rectangle to test.
     * @param height The height of the rectangle to test.
     * @param g The {@link Graphics2} on which to draw the region.
     * @return {@code true} if any part of the specified rectangle is contained
     * within this {@link Region2} on the specified drawing surface;
     * otherwise, {@code false}.
     */
    public boolean isVisible(int x, int y, int width, int height, Graphics2 g) {
        return this.isVisible(new RectangleF2(x, y, width, height), g);
    }

    /**
     * Tests whether any part of the specified rectangle is contained within
     * this {@link Region2} on the specified drawing surface.
     *
     * @param rect A {@link Rectangle2} structure that represents the rectangle
     * to test.
     * @param g The {@link Graphics2} on which to draw the region.
     * @return {@code true} if any part of the specified rectangle is contained
     * within this {@link Region2} on the specified drawing surface;
     * otherwise, {@code false}.
     */
    public boolean isVisible(Rectangle2 rect, Graphics2 g) {
        return this.isVisible(RectangleF2.to_RectangleF(rect), g);
    }
}
