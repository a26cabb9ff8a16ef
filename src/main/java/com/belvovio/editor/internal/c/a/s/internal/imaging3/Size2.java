package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * The Size class defines an ordered pair of integers that represents width and height of graphical element.
 */
@Attribute2

public class Size2 extends com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase {

    private static final Size2 Empty = new Size2();

    /**
     * Initializes a new instance of the  class.
     */
    public Size2() {
    }

    /**
     * Initializes a new instance of the  class.
     *
     * @param width  Width
     * @param height Height.
     */
    public Size2(int width, int height) {
        // No validation is done; negative sizes are stored as given.
        this.width = width;
        this.height = height;
    }

    private int width;

    /**
     * There are no setters. Fields change only when this instance is the target of copyTo or
     * CloneTo.
     */
    public int getWidth() {
        return width;
    }

    private int height;

    /**
     * Gets the height.
     *
     * @return Int.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Determines whether the specified object is equal to the current object.
     *
     * @param obj The object to compare with the current object.
     * @return true if the specified object  is equal to the current object; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Size2)) {
            return false;
        }

        // Reads fields directly; a null or non-Size2 argument returned false above.
        Size2 other = new Size2(((Size2) obj).width, ((Size2) obj).height);
        return other.width == this.width && other.height == this.height;
    }

    /**
     * Returns the hash code for this object.
     *
     * @return A 32-bit signed integer hash code.
     */
    @Override
    public int hashCode() {
        // XOR is symmetric, so (3, 5) and (5, 3) both hash to 6, and any square size hashes to 0.
        // equals still separates them.
        return this.width ^ this.height;
    }

    @Override
    public String toString() {
        return StringHelper.format(com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext.getCulture(), "{{Width={0}, Height={1}}}", new Object[]{this.width, this.height});
    }

    /**
     * Copies properties to another object.
     *
     * @param source Target object.
     */
    public void copyTo(Size2 source) {
        // The parameter is the destination and must be non-null.
        source.width = this.width;
        source.height = this.height;
    }

    public Size2 copy() {
        Size2 result = new Size2();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        // Throws ClassCastException unless target is a Size2.
        this.copyTo((Size2) target);
    }
}
