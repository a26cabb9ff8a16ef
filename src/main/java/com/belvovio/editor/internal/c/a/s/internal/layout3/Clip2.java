package com.belvovio.editor.internal.c.a.s.internal.layout3;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.RectangleF2;

/// <summary> Clip structure.</summary>
public class Clip2 extends LayoutElement {
    /// <summary> State of the graphics.</summary>
    private RectangleF2 graphicsState = new RectangleF2();

    /// <summary> Gets State of the graphics.</summary>
    public final RectangleF2 getGraphicsState() {
        // Returns a copy, so callers cannot change the stored state.
        return graphicsState.copy();
    }

    /// <summary> Posts State of the graphics.</summary>
    public final void setGraphicsState(RectangleF2 value) {
        // Stores a copy, so the value must not be null.
        graphicsState = value.copy();
    }
}
