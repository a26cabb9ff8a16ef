/*
 * Stores four float margin components, each zero unless set, and supports copying, cloning and
 * value equality. copyTo writes the destination's fields directly, and both copy and Clone build a
 * new zero padding and fill it that way.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public class Padding extends CloneableBase {

    private float left;
    private float top;
    private float right;
    private float bottom;

    public Padding() {
    }

    public Padding(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /*
     * Gets a padding with all its components set to zero.
     */
    public static Padding empty() {
        return new Padding(0, 0, 0, 0);
    }

    /*
     * Gets or sets the left component.
     */
    public final float getLeft() {
        return left;
    }

    public final void setLeft(float value) {
        left = value;
    }

    /*
     * Gets or sets the top component.
     */
    public final float getTop() {
        return top;
    }

    public final void setTop(float value) {
        top = value;
    }

    /*
     * Gets or sets the right component.
     */
    public final float getRight() {
        return right;
    }

    public final void setRight(float value) {
        right = value;
    }

    /*
     * Gets or sets the bottom component.
     */
    public final float getBottom() {
        return bottom;
    }

    public final void setBottom(float value) {
        bottom = value;
    }

    public void copyTo(Padding destination) {
        destination.left = this.left;
        destination.top = this.top;
        destination.right = this.right;
        destination.bottom = this.bottom;
    }

    public Padding copy() {
        Padding newPadding = new Padding();
        copyTo(newPadding);
        return newPadding;
    }

    private boolean sameAs(Padding that) {
        // Uses float ==, so a NaN component makes two paddings unequal even when they hold the
        // same values, while 0.0 and -0.0 compare equal.
        return (that.left == left)
                && (that.top == top)
                && (that.right == right)
                && (that.bottom == bottom);
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true before any component is compared, even when a component
        // is NaN.
        if (this == obj) {
            return true;

        }

        if (!(obj instanceof Padding)) {
            return false;
        }

        return sameAs((Padding) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public static boolean equal(Padding a, Padding b) {
        // Calls equals on a, so a null first argument throws NullPointerException, while a null
        // second argument gives false.
        return a.equals(b);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object obj) {
        // Casts the target, so an object that is not a Padding throws ClassCastException.
        copyTo((Padding) obj);
    }
}
