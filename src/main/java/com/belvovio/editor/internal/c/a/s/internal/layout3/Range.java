package com.belvovio.editor.internal.c.a.s.internal.layout3;

/// <summary>The range.</summary>
public class Range extends LayoutElement {
    /// <summary> Start position.</summary>
    private int start;

    /// <summary> End position.</summary>
    private int end;

    /// <summary> Gets the start position.</summary>
    public final int getStart() {
        return start;
    }

    /// <summary> Sets the start position.</summary>
    public final void setStart(int value) {
        // Start and end are set independently, so end may be below start. Callers must keep their
        // own order.
        start = value;
    }


    /// <summary> Gets the end position.</summary>
    public final int getEnd() {
        return end;
    }

    /// <summary> Sets the end position.</summary>
    public final void setEnd(int value) {
        end = value;
    }
}
