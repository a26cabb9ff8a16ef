/*
 * Value object for a height, a width and an integer scale that starts at 1, with equality, hashing
 * and a copy. Equality needs the same class and scale, and hashing mixes all three fields.
 */
package com.belvovio.editor.internal.layout4;

final class Dimensions3 implements Cloneable {
    private double height;
    private double width;
    private int scale = 1;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!com.belvovio.editor.internal.support.internal.MapUtil.isSameClass(this, obj)) {
            return false;
        }
        Dimensions3 that = (Dimensions3)obj;
        // Scale must match exactly; the two sizes are compared with areEqual.
        return that.scale == this.scale
                && com.belvovio.editor.internal.support.internal.NumberUtil.areEqual(that.height, this.height)
                && com.belvovio.editor.internal.support.internal.NumberUtil.areEqual(that.width, this.width);
    }

    @Override
    public final int hashCode() {
        int h = 0;
        // Height and width swapped give the same hash because XOR ignores order, yet equals still
        // separates them since height is only compared with height.
        h ^= com.belvovio.editor.internal.support.internal.HashUtil.hashDouble(height);
        h ^= com.belvovio.editor.internal.support.internal.HashUtil.hashDouble(width);
        h ^= scale;
        return h;
    }

    final Dimensions3 copy() {
        // All fields are primitives, so the field-for-field clone is already a fully independent
        // copy.
        return (Dimensions3)memberwiseClone();
    }

    final double getHeight() {
        return height;
    }

    final void setHeight(double value) {
        height = value;
    }

    final double getWidth() {
        return width;
    }

    final void setWidth(double value) {
        width = value;
    }

    final int getScale() {
        return scale;
    }

    final void setScale(int value) {
        scale = value;
    }

    private Object memberwiseClone() {
        // Cloneable is implemented, so clone cannot throw and the wrapping only satisfies the
        // checked exception.
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
