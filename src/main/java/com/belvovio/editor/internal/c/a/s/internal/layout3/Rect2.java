package com.belvovio.editor.internal.c.a.s.internal.layout3;

/// <summary>Struct describes a rectangle.</summary>
public class Rect2 extends FixedRecord {
    /// <summary>Gets or sets x coordinate of the left-upper corner.</summary>
    private float left;

    /// <summary>Gets or sets y coordinate of the left-upper corner.</summary>
    private float top;

    /// <summary>Sets x coordinate of the left-upper corner.</summary>
    public final void setLeft(float value) {
        // The record holds only the upper-left corner, and both coordinates are accepted without
        // range checks.
        this.left = value;
    }

    /// <summary>Sets y coordinate of the left-upper corner.</summary>
    public final void setTop(float value) {
        this.top = value;
    }
}
