package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;

/**
 Represents rectangle entity with double precision.
 */
public final class DoubleRectangle implements IGenericCloneable {
    // Fields
    private final double bottom;
    /**
     * All four fields are final, so an instance never changes after it is built. No order between
     * left and right, or top and bottom, is enforced.
     */
    private final double left;
    private final double right;
    private final double top;


    // Constructors //

    /**
     Initializes a new instance of the DoubleRectangle class into empty state.
     */
    public DoubleRectangle() {
        // The empty state is a zero-size rectangle at the origin.
        this.bottom = 0.0;
        this.left = 0.0;
        this.right = 0.0;
        this.top = 0.0;
    }

    /**
     Initializes a new instance of the DoubleRectangle class.
     @param left   The left position.
     @param top    The top position.
     @param right  The right position.
     @param bottom The bottom position.
     */
    public DoubleRectangle(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     Gets bottom position.
     */
    public double getBottom() {
        return this.bottom;
    }

    /**
     Gets left position.
     */
    public double getLeft() {
        return this.left;
    }

    /**
     Gets right position.
     */
    public double getRight() {
        return this.right;
    }

    /**
     Gets top position.
     */
    public double getTop() {
        return this.top;
    }

    /**
     Makes copy of current rectangle entity.
     @return Returns an object, that is a copy of this rectangle entity.
     */
    public DoubleRectangle copy() {
        return new DoubleRectangle(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
    }

    /**
     Creates a new object that is a copy of the current instance.
     @return A new object that is a copy of this instance.
     */
    @Override
    public Object cloneT() {
        // This returns a new DoubleRectangle, typed as Object for the interface.
        return this.copy();
    }
}
