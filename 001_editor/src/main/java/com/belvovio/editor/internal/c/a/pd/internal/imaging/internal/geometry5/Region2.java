/*
 * Keeps a region as a java.awt.geom.Area plus a flag for the infinite region, which is stored as a
 * large finite square. Rectangles, paths and other regions are combined in through one private
 * combine step. combine clones its operand first, so the argument is left unchanged. Intersect
 * keeps the flag only when the operand's bounds cover the square, union leaves an infinite region
 * as it is, and xor, exclude and complement clear it. getRectangles cuts a transformed copy into
 * non-overlapping rectangles, and equality and hashing treat any two infinite regions alike.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The interior of a shape, kept as an Area. A new region is infinite; it then stands for the
 * rectangle (-4194304, -4194304, 8388608, 8388608), the bounds an infinite region reports.
 */
public final class Region2 {
    /**
     * The square starts at -4194304 and spans 8388608, so it ends at +4194304 on both axes,
     * centred on the origin.
     */
    private static final float INFINITE_START = -4194304f;
    private static final float INFINITE_SIZE = 8388608f;

    private Area area;
    /**
     * Set only by makeInfinite (and so the no-argument constructor), by a copy of an infinite
     * region, or kept by an intersect whose operand covers the square; the shape constructors
     * leave it false even for a huge rectangle.
     */
    private boolean infinite;

    public Region2() {
        makeInfinite();
    }

    public Region2(RectangleF2 rect) {
        this.area = new Area(toRectangle2D(rect));
    }

    public Region2(Rectangle2 rect) {
        this.area = new Area(new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
    }

    /**
     * A path whose shape comes back null gives an empty region instead of failing.
     */
    public Region2(GraphicsPath2 path) {
        Shape shape = GraphicsPath2.toShape(path);
        this.area = shape == null ? new Area() : new Area(shape);
    }

    public Region2(Shape shape) {
        this.area = shape == null ? new Area() : new Area(shape);
    }

    private Region2(Area area, boolean infinite) {
        this.area = area;
        this.infinite = infinite;
    }

    public void makeInfinite() {
        this.area = new Area(new Rectangle2D.Float(INFINITE_START, INFINITE_START, INFINITE_SIZE, INFINITE_SIZE));
        this.infinite = true;
    }

    public void makeEmpty() {
        this.area = new Area();
        this.infinite = false;
    }

    /**
     * The graphics argument is not read here; the answer comes from the flag alone.
     */
    public boolean isInfinite(GraphicsContext2 graphics) {
        return this.infinite;
    }

    public boolean isEmpty(GraphicsContext2 graphics) {
        return this.area.isEmpty();
    }

    /**
     * The region's area itself, not a copy: callers that change it clone it first.
     */
    public Area toShape() {
        return this.area;
    }

    public Rectangle getBounds() {
        return this.area.getBounds();
    }

    public RectangleF2 getBounds(GraphicsContext2 graphics) {
        Rectangle2D b = this.area.getBounds2D();
        return new RectangleF2((float) b.getX(), (float) b.getY(), (float) b.getWidth(), (float) b.getHeight());
    }

    /**
     * The area is cloned so the copy and this region can be changed independently, and the flag is
     * carried over so a copy of an infinite region is still infinite.
     */
    public Region2 copy() {
        return new Region2((Area) this.area.clone(), this.infinite);
    }

    @Override
    public Region2 clone() {
        return copy();
    }

    /**
     * Releases the region's geometry; the region is empty afterwards.
     */
    public void dispose() {
        this.area = new Area();
        this.infinite = false;
    }

    public void intersect(RectangleF2 rect) {
        combine(new Area(toRectangle2D(rect)), CombineOp.INTERSECT);
    }

    public void intersect(GraphicsPath2 path) {
        combine(pathArea(path), CombineOp.INTERSECT);
    }

    /**
     * The other region's area is cloned inside combine, so the argument region is not altered, not
     * even by complement, which subtracts from its operand.
     */
    public void intersect(Region2 region) {
        combine(region.area, CombineOp.INTERSECT);
    }

    public void union(RectangleF2 rect) {
        combine(new Area(toRectangle2D(rect)), CombineOp.UNION);
    }

    public void union(GraphicsPath2 path) {
        combine(pathArea(path), CombineOp.UNION);
    }

    public void union(Region2 region) {
        combine(region.area, CombineOp.UNION);
    }

    public void xor(RectangleF2 rect) {
        combine(new Area(toRectangle2D(rect)), CombineOp.XOR);
    }

    public void xor(GraphicsPath2 path) {
        combine(pathArea(path), CombineOp.XOR);
    }

    public void xor(Region2 region) {
        combine(region.area, CombineOp.XOR);
    }

    public void exclude(RectangleF2 rect) {
        combine(new Area(toRectangle2D(rect)), CombineOp.EXCLUDE);
    }

    public void exclude(GraphicsPath2 path) {
        combine(pathArea(path), CombineOp.EXCLUDE);
    }

    public void exclude(Region2 region) {
        combine(region.area, CombineOp.EXCLUDE);
    }

    public void complement(RectangleF2 rect) {
        combine(new Area(toRectangle2D(rect)), CombineOp.COMPLEMENT);
    }

    public void complement(GraphicsPath2 path) {
        combine(pathArea(path), CombineOp.COMPLEMENT);
    }

    public void complement(Region2 region) {
        combine(region.area, CombineOp.COMPLEMENT);
    }

    public void translate(float dx, float dy) {
        this.area.transform(java.awt.geom.AffineTransform.getTranslateInstance(dx, dy));
    }

    public void transform(Matrix2 matrix) {
        // An infinite region stays infinite under any transform.
        if (!this.infinite) {
            this.area.transform(matrix.getTransform());
        }
    }

    /**
     * The region, transformed by the matrix, as rectangles that do not overlap: the area is cut into
     * horizontal bands at the y of each vertex of its flattened outline, and each band into the runs
     * of x whose middle lies inside the area. The region itself is not changed.
     */
    public RectangleF2[] getRectangles(Matrix2 matrix) {
        // A clone is transformed so the region's own area stays as it was.
        Area shape = (Area) this.area.clone();
        shape.transform(matrix.getTransform());
        List<RectangleF2> result = new ArrayList<RectangleF2>();
        // Axis 1 selects the y of each vertex; the TreeSet sorts them and drops duplicates, so
        // each distinct y is one band edge.
        TreeSet<Double> ys = vertexCoordinates(shape, 1);
        Double top = null;
        for (double bottom : ys) {
            if (top != null && bottom > top) {
                // The band spans the full width of the shape's bounds between two consecutive y
                // values and is cut to the shape, so its x vertices are where the outline lies
                // within this band.
                Area band = new Area(new Rectangle2D.Double(shape.getBounds2D().getX(), top,
                        shape.getBounds2D().getWidth(), bottom - top));
                band.intersect(shape);
                double middle = (top + bottom) / 2;
                Double left = null;
                Double x0 = null;
                for (double x1 : vertexCoordinates(band, 0)) {
                    if (x0 != null) {
                        // Each gap between consecutive x values is tested at its midpoint on the
                        // band's middle line, and touching inside gaps merge into one run. For the
                        // square (0,0)-(10,10): ys are {0,10}, xs are {0,10}, the point (5,5) is
                        // inside, left becomes 0, and the run is closed after the loop.
                        boolean inside = shape.contains((x0 + x1) / 2, middle);
                        if (inside && left == null) {
                            left = x0;
                        } else if (!inside && left != null) {
                            result.add(RectangleF2.fromLeftTopRightBottom(left.floatValue(), top.floatValue(), x0.floatValue(), (float) bottom));
                            left = null;
                        }
                    }
                    x0 = x1;
                }
                // A run still open at the last x ends at that x.
                if (left != null) {
                    result.add(RectangleF2.fromLeftTopRightBottom(left.floatValue(), top.floatValue(), x0.floatValue(), (float) bottom));
                }
            }
            // Each y becomes the top of the next band, so the bands tile from the least to the
            // greatest y without overlap.
            top = bottom;
        }
        return result.toArray(new RectangleF2[0]);
    }

    private static TreeSet<Double> vertexCoordinates(Area shape, int axis) {
        TreeSet<Double> values = new TreeSet<Double>();
        double[] coords = new double[6];
        // With flatness 0.25, curves are returned as line segments, so each point lies in
        // coords[0] and coords[1]; SEG_CLOSE carries no point and is skipped.
        for (PathIterator it = shape.getPathIterator(null, 0.25); !it.isDone(); it.next()) {
            if (it.currentSegment(coords) != PathIterator.SEG_CLOSE) {
                values.add(coords[axis]);
            }
        }
        return values;
    }

    public boolean isVisible(float x, float y) {
        return this.area.contains(x, y);
    }

    /**
     * Two regions are equal when both are infinite or both cover the same area.
     */
    public static boolean areEqual(Region2 left, Region2 right) {
        // The same reference is equal, and this includes two nulls.
        if (left == right) {
            return true;
        }
        if (left == null || right == null) {
            return false;
        }
        // When either side is infinite the areas are not compared, so an infinite region never
        // equals a finite one, even if their areas match.
        if (left.infinite || right.infinite) {
            return left.infinite == right.infinite;
        }
        return left.area.equals(right.area);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Region2 && areEqual(this, (Region2) obj);
    }

    @Override
    public int hashCode() {
        // All infinite regions hash to 1, matching areEqual; finite regions with equal areas have
        // equal bounds, and so equal hashes.
        return this.infinite ? 1 : this.area.getBounds2D().hashCode();
    }

    private enum CombineOp {
        INTERSECT, UNION, XOR, EXCLUDE, COMPLEMENT
    }

    private void combine(Area other, CombineOp op) {
        Area operand = (Area) other.clone();
        switch (op) {
            case INTERSECT:
                // An infinite region intersected with an operand becomes that operand exactly,
                // with no cut to the infinite square.
                if (this.infinite) {
                    this.area = operand;
                } else {
                    this.area.intersect(operand);
                }
                // The flag survives only when the operand's bounds reach the infinite square on
                // every side, as when two infinite regions are intersected.
                this.infinite = this.infinite && isInfiniteArea(operand);
                break;
            case UNION:
                // An infinite region is left as it is by union.
                if (!this.infinite) {
                    this.area.add(operand);
                }
                break;
            case XOR:
                this.area.exclusiveOr(operand);
                this.infinite = false;
                break;
            case EXCLUDE:
                this.area.subtract(operand);
                this.infinite = false;
                break;
            case COMPLEMENT:
                // The part of the operand that lies outside this region.
                operand.subtract(this.area);
                this.area = operand;
                this.infinite = false;
                break;
            default:
                break;
        }
    }

    /**
     * Only the bounding box is compared, so any area whose bounds cover the square counts as
     * infinite.
     */
    private static boolean isInfiniteArea(Area area) {
        Rectangle2D b = area.getBounds2D();
        return b.getX() <= INFINITE_START && b.getY() <= INFINITE_START
                && b.getWidth() >= INFINITE_SIZE && b.getHeight() >= INFINITE_SIZE;
    }

    private static Area pathArea(GraphicsPath2 path) {
        Shape shape = GraphicsPath2.toShape(path);
        return shape == null ? new Area() : new Area(shape);
    }

    private static Rectangle2D toRectangle2D(RectangleF2 rect) {
        return new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }
}
