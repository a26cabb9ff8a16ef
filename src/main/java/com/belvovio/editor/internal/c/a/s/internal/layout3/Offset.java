package com.belvovio.editor.internal.c.a.s.internal.layout3;

/// <summary>The offset structure.</summary>
public class Offset extends FixedRecord {
    /// <summary>The offset X.</summary>
    private int offsetX;

    /// <summary>The offset Y.</summary>
    private int offsetY;

    /// <summary>Sets the offset X.</summary>
    public final void setOffsetX(int value) {
        // Both offsets are plain ints stored without any range check, so negative values are kept
        // as is.
        this.offsetX = value;
    }

    /// <summary>Sets the offset Y.</summary>
    public final void setOffsetY(int value) {
        this.offsetY = value;
    }
}
