package com.belvovio.editor.internal.c.a.s.internal.layout3;

/**
 * Start and length are stored as given with no range check. The cursor entry is kept by reference,
 * so later changes to it show through here.
 */
public final class LineSegment extends Segment {

    /// <summary> The offset from the start of the line.</summary>
    private int start;

    /// <summary> The length.</summary>
    private int length;

    /// <summary> The cursor.</summary>
    private KeyValueEntry cursor;

    /// <summary> Gets the offset from the start of the line.</summary>
    public final int getStart() {
        return start;
    }

    /// <summary> Posts the offset from the start of the line.</summary>
    public final void setStart(int value) {
        start = value;
    }

    /// <summary> Gets the length.</summary>
    public final int getLength() {
        return length;
    }

    /// <summary> Posts the length.</summary>
    public final void setLength(int value) {
        length = value;
    }

    /// <summary> Gets the cursor.</summary>
    public final KeyValueEntry getCursor() {
        return cursor;
    }

    /// <summary> Posts the cursor.</summary>
    public final void setCursor(KeyValueEntry value) {
        cursor = value;
    }
}
