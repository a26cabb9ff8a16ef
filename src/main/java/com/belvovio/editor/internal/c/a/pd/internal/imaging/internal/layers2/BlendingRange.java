package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

/**
 * One blending range of a layer: the source and the destination range, each stored as the 4 bytes
 * of its black and white points (as read by PsdLayerReader.readBlendingRanges).
 */
public class BlendingRange implements Cloneable {
    private int sourceRange;
    private int destinationRange;

    public int getSourceRange() {
        return sourceRange;
    }

    public void setSourceRange(int value) {
        sourceRange = value;
    }

    public int getDestinationRange() {
        return destinationRange;
    }

    public void setDestinationRange(int value) {
        destinationRange = value;
    }

    public BlendingRange copy() {
        try {
            return (BlendingRange) super.clone();
        } catch (CloneNotSupportedException e) {
            // Not expected, since the class implements Cloneable.
            throw new IllegalStateException(e);
        }
    }
}
