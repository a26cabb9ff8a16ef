/*
 * Mutable point holding two doubles; it can be moved in place or copied into a new, independent
 * point.
 */
package com.belvovio.editor.internal.opentype;

class PointD3 implements MutablePoint {
    private double x;

    public final double getX() {
        return x;
    }

    public final void setX(double value) {
        x = value;
    }

    private double y;

    public final double getY() {
        return y;
    }

    public final void setY(double value) {
        y = value;
    }

    /**
     * Set only through the package-private setter; the owner is never read here and is not carried
     * into copies.
     */
    private ItemCollection owner;

    final void setOwner(ItemCollection value) {
        owner = value;
    }

    public PointD3(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final MutablePoint copy() {
        // copy and deepClone both return a fresh point with the same coordinates and no owner.
        return new PointD3(x, y);
    }

    @Override
    public final void translate(double tx, double ty) {
        // Moves this point in place; copies made earlier keep their old coordinates.
        this.x += tx;
        this.y += ty;
    }

    @Override
    public final Object deepClone() {
        return new PointD3(this.x, this.y);
    }
}
