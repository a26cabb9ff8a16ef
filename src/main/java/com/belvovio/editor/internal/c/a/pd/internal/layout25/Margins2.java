/*
 * Holds four edge values as FixedPoint objects and uses them as fractions of a rectangle's width
 * and height to shrink it inward. Equality, hashing and copy all work over the same four edges.
 * isEqualTo compares them with RuntimeTypes.valuesEqual, and equals adds an exact type check
 * before delegating to it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout25;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

public class Margins2 {
    private com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint bottom;
    private com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint left;
    private com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint right;
    private com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint top;

    public Margins2() {
        bottom = new com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint();
        left = new com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint();
        right = new com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint();
        top = new com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint();
    }

    /**
     * Each double goes through FixedPoint.fromValue. The parameters come in left, top, right,
     * bottom order, unlike the field order.
     */
    public Margins2(double left, double top, double right, double bottom) {
        this.bottom = com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint.fromValue(bottom);
        this.left = com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint.fromValue(left);
        this.right = com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint.fromValue(right);
        this.top = com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint.fromValue(top);
    }

    /**
     * Stores the given objects as they are, so a null edge stays null. hashCode treats a null edge
     * as 0, while applyMargins calls getValue on every edge.
     */
    public Margins2(com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint left, com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint top,
                    com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint right, com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint bottom) {
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.top = top;
    }

    public boolean isEqualTo(Margins2 other) {
        if (RuntimeTypes.referenceEquals(null, other)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, other)) {
            return true;
        }
        return RuntimeTypes.valuesEqual(other.bottom, this.bottom) && RuntimeTypes.valuesEqual(other.left, this.left) && RuntimeTypes.valuesEqual(other.right, this.right) && RuntimeTypes.valuesEqual(other.top, this.top);
    }

    @Override
    public boolean equals(Object obj) {
        if (RuntimeTypes.referenceEquals(null, obj)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, obj)) {
            return true;
        }
        // The runtime type must be exactly Margins2, so a subclass instance never equals a
        // Margins2, even with the same edges.
        if (RuntimeTypes.typeOf(obj) != com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(Margins2.class)) {
            return false;
        }
        return this.isEqualTo((Margins2) obj);
    }

    @Override
    public int hashCode() {
        {
            // Folds the same four edges that isEqualTo compares, multiplying by 397 and XOR-ing
            // each edge's hash in. A null edge counts as 0.
            int result = (this.bottom != null ? this.bottom.hashCode() : 0);
            result = (result * 397) ^ (this.left != null ? this.left.hashCode() : 0);
            result = (result * 397) ^ (this.right != null ? this.right.hashCode() : 0);
            result = (result * 397) ^ (this.top != null ? this.top.hashCode() : 0);
            return result;
        }
    }

    public Margins2 copy() {
        // The copy starts with fresh default edges and then overwrites all four with the source's
        // FixedPoint references. Both objects then hold the same edge objects.
        Margins2 copy = new Margins2();
        copy.setTop(this.getTop());
        copy.setBottom(this.getBottom());
        copy.setLeft(this.getLeft());
        copy.setRight(this.getRight());
        return copy;
    }

    public Rectangle2 applyMargins(Rectangle2 rect) {
        // For a rectangle with left 0, top 0, right 200 and bottom 100, and edges left 0.1, right
        // 0.2, top 0.25 and bottom 0, the result has left 20, right 160, top 25 and bottom 100. No
        // clamping is done here, so fractions that sum past 1 put left beyond right.
        float width = rect.getWidth();
        float height = rect.getHeight();
        float left = (float) (rect.getLeft() + width * this.getLeft().getValue());
        float right = (float) (rect.getRight() - width * this.getRight().getValue());
        float top = (float) (rect.getTop() + height * this.getTop().getValue());
        float bottom = (float) (rect.getBottom() - height * this.getBottom().getValue());
        return Rectangle2.fromLTRB(left, top, right, bottom);
    }

    public com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint getBottom() {
        return this.bottom;
    }

    public void setBottom(com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint value) {
        this.bottom = value;
    }

    public com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint getTop() {
        return this.top;
    }

    public void setTop(com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint value) {
        this.top = value;
    }

    public com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint getLeft() {
        return this.left;
    }

    public void setLeft(com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint value) {
        this.left = value;
    }

    public com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint getRight() {
        return this.right;
    }

    public void setRight(com.belvovio.editor.internal.c.a.pd.internal.values.FixedPoint value) {
        this.right = value;
    }
}
