/*
 * An element holding outer and inner rectangles, a Matrix2, an int, a FrameInfo array and a
 * boolean flag. Both rectangles are created in the constructor and go through Clone on each get
 * and set. The matrix and the array are kept by reference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout19;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.diagnostics.ObjectDescriber;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public class Shape2 implements Element2 {
    private RectangleF2 bounds;
    private RectangleF2 innerBounds;
    private Matrix2 name;
    private int title;
    private FrameInfo[] items;
    private boolean matrix;

    /**
     * Creating both rectangles here keeps the getters from calling Clone on null before any setter
     * runs. Passing null to either setter throws.
     */
    public Shape2() {
        bounds = new RectangleF2();
        innerBounds = new RectangleF2();
    }

    public final RectangleF2 getBounds() {
        return bounds.Clone();
    }

    public final void setBounds(RectangleF2 value) {
        bounds = value.Clone();
    }

    public final RectangleF2 getInnerBounds() {
        return innerBounds.Clone();
    }

    public final void setInnerBounds(RectangleF2 value) {
        innerBounds = value.Clone();
    }

    public final Matrix2 getName() {
        return name;
    }

    public final void setName(Matrix2 value) {
        name = value;
    }

    public final int getTitle() {
        return title;
    }

    public final void setTitle(int value) {
        title = value;
    }

    public final FrameInfo[] getItems() {
        return items;
    }

    public final void setItems(FrameInfo[] value) {
        items = value;
    }

    public final boolean isMatrix() {
        return matrix;
    }

    public final void setMatrix(boolean value) {
        matrix = value;
    }

    @Override
    public String toString() {
        return ObjectDescriber.describe(this);
    }

    /**
     * Returns the same stored array as getItems, which is null if setItems was never called.
     */
    public FrameInfo[] getAllFrames() {
        return items;
    }
}
