/*
 * Wraps a java.awt.geom.Area together with a flag that tells whether the region was made infinite.
 * Constructors and combine methods turn rectangles, paths and other regions into Area operands,
 * and every combine funnels into combineArea, which maps the GDI+ mode number to the matching Area
 * operation. Transforms apply a Matrix2 through its affine transform, and the bounds, hit tests
 * and shape export all read the same area. Several methods are aliases of one another under other
 * names.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

/**
 * A clip or fill region (GDI+ Region) kept as an area: rectangles and paths combined by
 * intersect, union, xor, exclude and complement, and transformed by matrices. A new region is
 * empty; an infinite region covers the GDI+ infinite rectangle. The graphics arguments of the
 * bounds and tests are accepted as in GDI+ but the region is kept in world coordinates.
 */
public final class ClipRegion {
    /**
     * The infinite square starts at -4194304 on both axes and, with size 8388608, ends at
     * +4194304.
     */
    private static final float INFINITE_ORIGIN = -4194304f;
    private static final float INFINITE_SIZE = 8388608f;

    private Area area;
    /**
     * Set only by makeInfinite and copied by the copy constructor. Each successful combine and
     * each non-null transform clears it, even when the area still equals the infinite square,
     * while translate keeps it.
     */
    private boolean infinite;

    public ClipRegion() {
        area = new Area();
    }

    public ClipRegion(RectangleF2 rect) {
        area = new Area(toShape(rect));
    }

    public ClipRegion(GraphicsPath2 path) {
        area = new Area(GraphicsPath2.toShape(path));
    }

    public ClipRegion(Shape shape) {
        area = new Area(shape);
    }

    /**
     * Area(Area) builds a separate copy, so later combines on either region leave the other
     * unchanged.
     */
    public ClipRegion(ClipRegion other) {
        area = new Area(other.area);
        infinite = other.infinite;
    }

    public ClipRegion copy() {
        return new ClipRegion(this);
    }

    public ClipRegion getCopy() {
        return new ClipRegion(this);
    }

    /** A copy of the covered area. */
    public Area getArea() {
        // Returns a copy, so callers can change the result without altering this region.
        return new Area(area);
    }

    public void makeEmpty() {
        area = new Area();
        infinite = false;
    }

    public void makeInfinite() {
        area = new Area(new Rectangle2D.Float(INFINITE_ORIGIN, INFINITE_ORIGIN, INFINITE_SIZE, INFINITE_SIZE));
        infinite = true;
    }

    public boolean isEmpty() {
        return area.isEmpty();
    }

    /**
     * The graphics argument is ignored; the test is the same as isEmpty().
     */
    public boolean isEmpty(Object graphics) {
        return area.isEmpty();
    }

    public boolean isInfinite() {
        return infinite;
    }

    /**
     * Reports the flag, not the geometry: a region that covers the infinite square only after a
     * union has the flag cleared and answers false.
     */
    public boolean isInfinite(Object graphics) {
        return infinite;
    }

    // ---- combining

    public void intersect(ClipRegion region) {
        combineArea(region.area, 1);
    }

    public void intersect(GraphicsPath2 path) {
        combineArea(new Area(GraphicsPath2.toShape(path)), 1);
    }

    public void intersect(RectangleF2 rect) {
        combineArea(new Area(toShape(rect)), 1);
    }

    public void intersectRect(RectangleF2 rect) {
        intersect(rect);
    }

    public void intersectPath(GraphicsPath2 path) {
        intersect(path);
    }

    public void union(ClipRegion region) {
        combineArea(region.area, 2);
    }

    public void union(GraphicsPath2 path) {
        combineArea(new Area(GraphicsPath2.toShape(path)), 2);
    }

    public void union(RectangleF2 rect) {
        combineArea(new Area(toShape(rect)), 2);
    }

    public void union(Rectangle2 rect) {
        combineArea(new Area(toShape(rect)), 2);
    }

    /** Adds the rectangle to the region (union). */
    public void addRect(Rectangle2 rect) {
        union(rect);
    }

    public void addRect(RectangleF2 rect) {
        union(rect);
    }

    public void xor(ClipRegion region) {
        combineArea(region.area, 3);
    }

    public void xor(GraphicsPath2 path) {
        combineArea(new Area(GraphicsPath2.toShape(path)), 3);
    }

    public void xor(RectangleF2 rect) {
        combineArea(new Area(toShape(rect)), 3);
    }

    public void exclude(ClipRegion region) {
        combineArea(region.area, 4);
    }

    public void exclude(GraphicsPath2 path) {
        combineArea(new Area(GraphicsPath2.toShape(path)), 4);
    }

    public void exclude(RectangleF2 rect) {
        combineArea(new Area(toShape(rect)), 4);
    }

    public void complement(ClipRegion region) {
        combineArea(region.area, 5);
    }

    public void complement(GraphicsPath2 path) {
        combineArea(new Area(GraphicsPath2.toShape(path)), 5);
    }

    public void complement(RectangleF2 rect) {
        combineArea(new Area(toShape(rect)), 5);
    }

    /**
     * The GDI+ combine modes: 1 intersect, 2 union, 3 xor, 4 exclude (this minus other),
     * 5 complement (other minus this).
     */
    private void combineArea(Area other, int mode) {
        // The operand is copied because the region overloads pass the other region's own area.
        // Complement changes the operand and adopts it, and without the copy the two regions would
        // share and alter one Area.
        Area operand = new Area(other);
        switch (mode) {
            case 1:
                area.intersect(operand);
                break;
            case 2:
                area.add(operand);
                break;
            case 3:
                area.exclusiveOr(operand);
                break;
            case 4:
                area.subtract(operand);
                break;
            case 5:
                // Example: this region spans x 0..10 and the operand spans x 5..15 at the same
                // height; subtracting leaves x 10..15, which becomes this region.
                operand.subtract(area);
                area = operand;
                break;
            default:
                // An unknown mode throws before the area or the flag is touched, so the region
                // stays as it was.
                throw new IllegalArgumentException("combineMode");
        }
        infinite = false;
    }

    // ---- transforming

    public void transform(Matrix2 matrix) {
        // A null matrix is a no-op and leaves the infinite flag set.
        if (matrix != null) {
            area.transform(matrix.getAffineTransform());
            infinite = false;
        }
    }

    public void applyMatrix(Matrix2 matrix) {
        transform(matrix);
    }

    public void applyTransform(Matrix2 matrix) {
        transform(matrix);
    }

    public void translate(float dx, float dy) {
        // Unlike transform, translating does not clear the infinite flag.
        area.transform(java.awt.geom.AffineTransform.getTranslateInstance(dx, dy));
    }

    // ---- bounds and tests

    /** The bounds of the region. */
    public Rectangle2D getBounds() {
        return area.getBounds2D();
    }

    public Rectangle2D getBounds2D() {
        return area.getBounds2D();
    }

    /** The bounds as a RectangleF2 (GDI+ Region.GetBounds(Graphics)). */
    public RectangleF2 getBounds(Object graphics) {
        return new RectangleF2(area.getBounds2D());
    }

    public RectangleF2 boundsFor(Object graphics) {
        return getBounds(graphics);
    }

    /**
     * Area.contains on a rectangle is true only when the whole rectangle lies inside the area.
     */
    public boolean contains(Rectangle2D rect) {
        return area.contains(rect);
    }

    public boolean contains(double x, double y) {
        return area.contains(x, y);
    }

    public boolean containsPoint(float x, float y) {
        return area.contains(x, y);
    }

    /** True when the pixel (x, y) is inside: its centre lies in the region. */
    public boolean isSet(int x, int y) {
        // Example: pixel (2, 3) tests the point (2.5, 3.5), so a region ending at x = 2.4 does not
        // include column 2.
        return area.contains(x + 0.5, y + 0.5);
    }

    /**
     * Returns a fresh Area, so drawing code that receives the shape cannot change the region.
     */
    public Shape toShape() {
        return new Area(area);
    }

    private static Shape toShape(RectangleF2 rect) {
        return new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    private static Shape toShape(Rectangle2 rect) {
        return new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }
}
