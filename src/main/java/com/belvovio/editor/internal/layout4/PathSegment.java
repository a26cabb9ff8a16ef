package com.belvovio.editor.internal.layout4;

/**
 * One text box rectangle of a shape (shape attribute 343, the inscribed text rectangles): its four
 * edges in shape coordinates, each a literal or (flagged) a formula reference.
 */
final class PathSegment
{
    /** The rectangle that spans the whole shape in the default 21600 x 21600 coordinate space. */
    static final PathSegment DEFAULT_VALUE = create(0, 0, 21600, 21600);

    BoolIntPair left = new BoolIntPair();
    BoolIntPair top = new BoolIntPair();
    BoolIntPair right = new BoolIntPair();
    BoolIntPair bottom = new BoolIntPair();

    private static PathSegment create(int left, int top, int right, int bottom)
    {
        PathSegment segment = new PathSegment();
        segment.left = new BoolIntPair(left);
        segment.top = new BoolIntPair(top);
        segment.right = new BoolIntPair(right);
        segment.bottom = new BoolIntPair(bottom);
        return segment;
    }

    /** True when all four edges equal those of the given rectangle. */
    final boolean isDefault(PathSegment other)
    {
        return other != null && left.equalsValue(other.left) && top.equalsValue(other.top) &&
                right.equalsValue(other.right) && bottom.equalsValue(other.bottom);
    }
}
