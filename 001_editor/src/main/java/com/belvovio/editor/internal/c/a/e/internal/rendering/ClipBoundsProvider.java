package com.belvovio.editor.internal.c.a.e.internal.rendering;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

/**
 * A clip or fill region (GDI+ Region) kept as an area: rectangles and paths combined by
 * intersect, union, xor, exclude and complement. A new region is infinite: it covers the GDI+
 * infinite rectangle; makeEmpty clears it.
 */
public final class ClipBoundsProvider {
    private static final float INFINITE_ORIGIN = -4194304f;
    private static final float INFINITE_SIZE = 8388608f;

    private Area area;

    public ClipBoundsProvider() {
        area = new Area(new Rectangle2D.Float(INFINITE_ORIGIN, INFINITE_ORIGIN, INFINITE_SIZE, INFINITE_SIZE));
    }

    public ClipBoundsProvider(RectangleF2 rect) {
        area = new Area(new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
    }

    public ClipBoundsProvider(GraphicsPath2 path) {
        area = new Area(GraphicsPath2.toShape(path));
    }

    /**
     * The region's area itself, not a copy: callers that change it clone it first.
     */
    public Area getArea() {
        return area;
    }

    /**
     * True while the region still covers the GDI+ infinite rectangle (a new region, or one only
     * ever united with others).
     */
    public boolean isInfinite(Graphics2 graphics) {
        Rectangle2D b = area.getBounds2D();
        return b.getX() <= INFINITE_ORIGIN && b.getY() <= INFINITE_ORIGIN
                && b.getWidth() >= INFINITE_SIZE && b.getHeight() >= INFINITE_SIZE;
    }

    public void makeEmpty() {
        area = new Area();
    }

    public void intersect(ClipBoundsProvider region) {
        combineArea(region.area, 1);
    }

    public void union(ClipBoundsProvider region) {
        combineArea(region.area, 2);
    }

    public void union(Rectangle2 rect) {
        combineArea(new Area(new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight())), 2);
    }

    public void intersect(Rectangle2 rect) {
        combineArea(new Area(new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight())), 1);
    }

    public void transform(Matrix2 matrix) {
        area.transform(matrix.getTransform());
    }

    public void xor(ClipBoundsProvider region) {
        combineArea(region.area, 3);
    }

    public void exclude(ClipBoundsProvider region) {
        combineArea(region.area, 4);
    }

    public void complement(ClipBoundsProvider region) {
        combineArea(region.area, 5);
    }

    /** The bounds of the region; for a new (infinite) region the GDI+ infinite rectangle. */
    public Rectangle getBounds() {
        return area.getBounds();
    }

    /**
     * The GDI+ combine modes: 1 intersect, 2 union, 3 xor, 4 exclude (this minus other),
     * 5 complement (other minus this).
     */
    private void combineArea(Area other, int mode) {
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
                operand.subtract(area);
                area = operand;
                break;
            default:
                throw new IllegalArgumentException("combineMode");
        }
    }
}
