/*
 * Describes a run of segmentLength items that starts at startIndex inside a backing array supplied
 * by subclasses, where skip and take derive narrower runs.
 */
package com.belvovio.editor.internal.imaging.internal.segments;

import java.lang.reflect.Array;

public abstract class ArraySegment {
    public final long startIndex;
    public final long segmentLength;

    protected ArraySegment(long startIndex, long segmentLength)
    {
        this.startIndex = startIndex;
        this.segmentLength = segmentLength;
    }

    public abstract <T> T getArray();

    public final boolean getIsWhole()
    {
        // Array.getLength reads the length reflectively, so getArray must return a Java array; for
        // example, start 0 and length 256 over a 256-item array counts as whole.
        return this.startIndex == 0 && this.segmentLength == Array.getLength(this.getArray());
    }

    public abstract Object getRawArray();

    public abstract ArraySegment skip(long count);

    public abstract ArraySegment take(long count);
}
