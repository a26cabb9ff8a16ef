/*
 * Holds a mutable pair of an int index and a double scale, and can hand out independent copies
 * through the IGenericCloneable contract.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;

public final class AdjustPair
        implements IGenericCloneable {
    private int index;
    private double scale;

    public final void setIndex(int value) {
        this.index = value;
    }

    public final void setScale(double value) {
        this.scale = value;
    }

    public AdjustPair(int index, double scale) {
        setIndex(index);
        setScale(scale);
    }

    /**
     * Builds the copy through the public constructor, so it goes through both setters; cloneT
     * returns this same copy.
     */
    public final AdjustPair copy() {
        return new AdjustPair(this.index, this.scale);
    }

    /**
     * Creates a new object that is a copy of the current instance.
     */
    @Override
    public Object cloneT() {
        return copy();
    }
}
