package com.belvovio.editor.internal.c.a.s.internal.layout3;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.RectangleF2;

/**
 * Index, count, sizes and order are plain ints with no cross-checks. The stroke is kept by
 * reference, while the graphics state is an owned instance.
 */
public final class Frame extends Segment {

    /// <summary> The index.</summary>
    private int index;

    /// <summary> The count.</summary>
    private int count;

    /// <summary> The stroke.</summary>
    private EntryGroup stroke;

    /// <summary> State of the graphics.</summary>
    private RectangleF2 graphicsState = new RectangleF2();

    /// <summary> The width.</summary>
    private int width;

    /// <summary> The height.</summary>
    private int height;

    /// <summary> The depth.</summary>
    private int depth;

    /// <summary> The order.</summary>
    private int order;

    /// <summary> Gets the index.</summary>
    public final int getIndex() {
        return index;
    }

    /// <summary> Posts the index.</summary>
    public final void setIndex(int value) {
        index = value;
    }

    /// <summary> Gets the count.</summary>
    public final int getCount() {
        return count;
    }

    /// <summary> Posts the count.</summary>
    public final void setCount(int value) {
        count = value;
    }

    /// <summary> Gets the stroke.</summary>
    public final EntryGroup getStroke() {
        return stroke;
    }

    /// <summary> Posts the stroke.</summary>
    public final void setStroke(EntryGroup value) {
        stroke = value;
    }

    /// <summary> Gets State of the graphics.</summary>
    public final RectangleF2 getGraphicsState() {
        // Returns the owned instance itself, so changes the caller makes alter this frame's state.
        return graphicsState;
    }

    /// <summary> Posts State of the graphics.</summary>
    public final void setGraphicsState(RectangleF2 value) {
        // Copies the fields into the owned instance instead of keeping value. The value must not
        // be null, and later changes to it do not reach this frame.
        value.copyTo(graphicsState);
    }

    /// <summary> Posts the width.</summary>
    public final void setWidth(int value) {
        width = value;
    }

    /// <summary> Posts the height.</summary>
    public final void setHeight(int value) {
        height = value;
    }

    /// <summary> Gets the depth.</summary>
    public final int getDepth() {
        return depth;
    }

    /// <summary> Posts the depth.</summary>
    public final void setDepth(int value) {
        depth = value;
    }

    /// <summary> Gets the order.</summary>
    public final int getOrder() {
        return order;
    }

    /// <summary> Posts the order.</summary>
    public final void setOrder(int value) {
        order = value;
    }
}
