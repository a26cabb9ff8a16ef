/*
 * Holds top, bottom and left border values with value equality and a deep clone. Equality checks
 * for the same class and then compares the three sides with null-aware equalValues, and the hash
 * combines the same three sides, so sets that are equal side by side hash alike when their sides
 * do.
 */
package com.belvovio.editor.internal.layout4;

final class BorderSet6 implements Cloneable {
    private FontData2 top;
    private FontData2 bottom;
    private FontData2 left;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!com.belvovio.editor.internal.support.internal.MapUtil.isSameClass(this, obj)) {
            return false;
        }
        BorderSet6 that = (BorderSet6)obj;
        return com.belvovio.editor.internal.support.internal.MapUtil.equalValues(that.top, this.top) &&
                com.belvovio.editor.internal.support.internal.MapUtil.equalValues(that.bottom, this.bottom) &&
                com.belvovio.editor.internal.support.internal.MapUtil.equalValues(that.left, this.left);
    }

    @Override
    public final int hashCode() {
        // Null sides add nothing, and since XOR ignores order, swapping two sides leaves the hash
        // unchanged while equals still tells them apart.
        int h = 0;
        if (top != null) {
            h ^= top.hashCode();
        }
        if (bottom != null) {
            h ^= bottom.hashCode();
        }
        if (left != null) {
            h ^= left.hashCode();
        }
        return h;
    }

    final BorderSet6 deepClone() {
        // Starts from a field-for-field clone, which would share the side objects, then replaces
        // each non-null side with the result of its copy method.
        BorderSet6 clone = (BorderSet6)memberwiseClone();
        if (top != null) {
            clone.top = top.copy();
        }
        if (bottom != null) {
            clone.bottom = bottom.copy();
        }
        if (left != null) {
            clone.left = left.copy();
        }
        return clone;
    }

    final FontData2 getTop() {
        return top;
    }

    final void setTop(FontData2 value) {
        top = value;
    }

    final FontData2 getBottom() {
        return bottom;
    }

    final void setBottom(FontData2 value) {
        bottom = value;
    }

    final FontData2 getLeft() {
        return left;
    }

    final void setLeft(FontData2 value) {
        left = value;
    }

    private Object memberwiseClone() {
        // The class implements Cloneable, so Object.clone does not throw here and the wrapper only
        // satisfies the checked exception.
        try {
            return clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
