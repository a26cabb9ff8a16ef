package com.belvovio.editor.internal.ppt.records;

/// <summary>
/// Defines the anchor of a shape.
/// </summary>
public class ShapeAnchor extends TextRangeRecord {
    /// <summary>
    /// Initializes a new instance of the ShapeAnchor class.
    /// </summary>
    public ShapeAnchor() {
        super();
        // Every new anchor starts with gapB set to 1.
        setGapB(1);
    }

    /**
     * Gets or sets the horizontal offset.
     *
     * @return The horizontal offset.
     */
    public final long getOffsetX() {
        return gapC;
    }

    /**
     * offsetX is a long while offsetY is an int. None of the setters checks its value.
     */
    public final void setOffsetX(long value) {
        gapC = value;
    }

    /// <summary>
    /// Gets or sets the vertical offset.
    /// </summary>
    public final int getOffsetY() {
        return count;
    }

    public final void setOffsetY(int value) {
        count = value;
    }

    /// <summary>
    /// Gets or sets the flags of the anchor.
    /// </summary>
    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int value) {
        flags = value;
    }
}
