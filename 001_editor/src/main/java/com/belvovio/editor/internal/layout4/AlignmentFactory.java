/*
 * Supplies a geometry transform factory whose long, reverse-long and dimension conversions hand
 * their input back unchanged, so only node creation varies; createNode chooses a transform class
 * from the alignment code alone and ignores sizeType.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;

/**
 * Creates geometry transforms for a node alignment; values and dimensions pass through unchanged.
 */
final class AlignmentFactory extends GeometryTransformFactory
{
    @Override
    public final long transformLong(long value)
    {
        return value;
    }

    @Override
    public final long reverseLong(long value)
    {
        return value;
    }

    @Override
    public final RectF transformDimension(RectF dimension)
    {
        return dimension;
    }

    @Override
    public final GeometryTransform createNode(int sizeType, int alignment)
    {
        // Codes 0, 1 and 2 each build a new transform instance on every call; any other code
        // raises IllegalStateException instead of returning null.
        switch (alignment)
        {
            case 0:
                return new BaselineOffsetAdjuster();

            case 1:
                return new VerticalCenterMapper();

            case 2:
                return new IdentityTransform();

            default:
                throw new IllegalStateException("Unexpected node alignment.");
        }
    }
}
