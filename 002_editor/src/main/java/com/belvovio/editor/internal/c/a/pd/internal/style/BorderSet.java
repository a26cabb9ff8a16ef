/*
 * Holds a box's four border sides and four corner radii in final fields set once by the
 * constructor and read only through getters, so a set never changes after it is built. Equality
 * goes through equalsBorderSet, which compares each side with equalsBorderValue and each radius
 * with equalsSize. hashCode mixes the hash codes of the same eight fields in the same order. The
 * two agree only as far as those field types keep their hash codes consistent with those
 * comparisons.
 */
package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutSize;

/**
 * The border geometry of a box: the four sides (style, color, width) and the four corner radii.
 * A style replaces the set as a whole (StyleSurroundData holds it in a SyncedValue), so the set is
 * compared and hashed by value.
 */
public final class BorderSet {
    private final BorderValue top;
    private final BorderValue right;
    private final BorderValue bottom;
    private final BorderValue left;
    private final LayoutSize topLeftRadius;
    private final LayoutSize topRightRadius;
    private final LayoutSize bottomRightRadius;
    private final LayoutSize bottomLeftRadius;

    public BorderSet(BorderValue top, BorderValue right, BorderValue bottom, BorderValue left,
            LayoutSize topLeftRadius, LayoutSize topRightRadius, LayoutSize bottomRightRadius,
            LayoutSize bottomLeftRadius) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
    }

    public BorderValue getTop() {
        return top;
    }

    public BorderValue getRight() {
        return right;
    }

    public BorderValue getBottom() {
        return bottom;
    }

    public BorderValue getLeft() {
        return left;
    }

    public LayoutSize getTopLeftRadius() {
        return topLeftRadius;
    }

    public LayoutSize getTopRightRadius() {
        return topRightRadius;
    }

    public LayoutSize getBottomRightRadius() {
        return bottomRightRadius;
    }

    public LayoutSize getBottomLeftRadius() {
        return bottomLeftRadius;
    }

    /**
     * Null gives false and the same instance gives true before any field is read. Otherwise the
     * eight fields are compared in order and the first unequal one ends the check. Fields of this
     * set must be non-null, since their methods are called on them.
     */
    public boolean equalsBorderSet(BorderSet other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        return top.equalsBorderValue(other.top) && right.equalsBorderValue(other.right)
                && bottom.equalsBorderValue(other.bottom) && left.equalsBorderValue(other.left)
                && topLeftRadius.equalsSize(other.topLeftRadius) && topRightRadius.equalsSize(other.topRightRadius)
                && bottomRightRadius.equalsSize(other.bottomRightRadius)
                && bottomLeftRadius.equalsSize(other.bottomLeftRadius);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without reaching
        // equalsBorderSet.
        return obj instanceof BorderSet && equalsBorderSet((BorderSet) obj);
    }

    @Override
    public int hashCode() {
        // Seeds 17 and multiplies by 23 before adding each field, so field order matters: after
        // top the value is 17*23, which is 391, plus top's hash. Int overflow wraps silently.
        int hashCode = 17;
        hashCode = hashCode * 23 + top.hashCode();
        hashCode = hashCode * 23 + right.hashCode();
        hashCode = hashCode * 23 + bottom.hashCode();
        hashCode = hashCode * 23 + left.hashCode();
        hashCode = hashCode * 23 + topLeftRadius.hashCode();
        hashCode = hashCode * 23 + topRightRadius.hashCode();
        hashCode = hashCode * 23 + bottomRightRadius.hashCode();
        hashCode = hashCode * 23 + bottomLeftRadius.hashCode();
        return hashCode;
    }
}
