package com.belvovio.editor.internal.c.a.s.internal.layout3;

/**
 * The style is a shared Segment reference that may be null, and the index is a plain int. Neither
 * is validated.
 */
public final class Resource extends Element2 {
    /// <summary> The style.</summary>
    private Segment style;

    /// <summary> The index.</summary>
    private int index;

    /// <summary> Gets the style.</summary>
    public final Segment getStyle() {
        return this.style;
    }

    /// <summary> Posts the style.</summary>
    public final void setStyle(Segment value) {
        this.style = value;
    }

    /// <summary> Gets the index.</summary>
    public final int getIndex() {
        return this.index;
    }

    /// <summary> Posts the index.</summary>
    public final void setIndex(int value) {
        this.index = value;
    }
}
