/*
 * Offsets a closed outline whose points are packed into longs by a fraction of its size and
 * returns the new outline in the same packed form. The points are unpacked into one float path,
 * the offset is capped at half the smaller side of its bounding box, and its sign follows the
 * path's orientation, then the shared solver runs once or repeatedly. The first resulting path is
 * oriented the other way when the input was positive, packed again and, when the point count has
 * not changed, rotated so that it starts near the input's first point.
 */
package com.belvovio.editor.internal.layout4;

final class LongArraySmoother implements LongArrayTransform
{
    private com.belvovio.editor.internal.support.internal.PathOffsetter solver;
    
    public LongArraySmoother()
    {
        this.solver = new com.belvovio.editor.internal.support.internal.PathOffsetter();
        this.solver.setLimit(5.0);
    }
    
    @Override
    public final long[] transform(long[] argument, float fraction,
        boolean recursive)
    {
        com.belvovio.editor.internal.support.internal.PathList input = LongArraySmoother.toSamples(argument);
        com.belvovio.editor.internal.support.internal.PathList result = new com.belvovio.editor.internal.support.internal.PathList(1);
        // Only the first input path is checked; its orientation flips the offset sign so that both
        // windings move the same way relative to the outline.
        boolean positive = !com.belvovio.editor.internal.support.internal.PathOrientation.hasNegativeOrientation(input.get(0));
        float direction = positive ? 1 : -1;
        this.solver.addPaths(input, 2, 0);
        float fraction2 = LongArraySmoother.clampOffset(input, fraction);
        if ((recursive)) {
            // The result list is new and empty, so the loop runs at least once whenever the
            // clamped offset is positive; it retries with an offset 2 smaller until exactly one
            // path comes back, so an offset of 3 tries 3 and then 1.
            for (; result.getCount() != 1 && fraction2 > 0; fraction2 -= 2)
            {
                this.solver.execute(result, fraction2 * direction);
            }
        }
        else {
            this.solver.execute(result, fraction2 * direction);
        }
        // A null return means the offset left no path at all, for example when the outline
        // collapses.
        if ((result.getCount() == 0))
            return null;
        com.belvovio.editor.internal.support.internal.PointPath path = result.get(0);
        if ((positive))
            path.reverse();
        long[] array = new long[path.getCount()];
        for (int i = 0; i < path.getCount(); i++)
        {
            array[i] = com.belvovio.editor.internal.support.internal.PackedPoint.pack(((com.belvovio.editor.internal.support.internal.FloatPoint) path.get(i)).x,
                    ((com.belvovio.editor.internal.support.internal.FloatPoint) path.get(i)).y);
        }
        // Rotate the result so that it starts near the original first point.
        if ((argument.length == array.length))
            array = rotateToStart(array, argument, fraction2);
        // Paths were added to the solver kept in this object at the start of the call; clearing
        // them here keeps them out of the next call's input.
        this.solver.clear();
        return array;
    }
    
    private static com.belvovio.editor.internal.support.internal.PathList toSamples(long[] array)
    {
        com.belvovio.editor.internal.support.internal.PointPath points = new com.belvovio.editor.internal.support.internal.PointPath(array.length);
        for (int i = 0; i < array.length; i++)
        {
            // The x value is the low 32 bits of the long read as float bits, while y comes from
            // PackedPoint.getY.
            points.add(new com.belvovio.editor.internal.support.internal.FloatPoint(Float.intBitsToFloat((int)array[i]), com.belvovio.editor.internal.support.internal.PackedPoint.getY(array[i])));
        }
        com.belvovio.editor.internal.support.internal.PathList result = new com.belvovio.editor.internal.support.internal.PathList(1);
        result.add(points);
        return result;
    }
    
    private static float clampOffset(com.belvovio.editor.internal.support.internal.PathList samples, float fraction)
    {
        com.belvovio.editor.internal.support.internal.PathBounds samplesRange = com.belvovio.editor.internal.support.internal.PathGeometry.getBounds(samples);
        float leftAllowedRange = samplesRange.right - samplesRange.left;
        float rightAllowedRange = samplesRange.bottom - samplesRange.top;
        // The cap is half the smaller side of the bounding box, so for a 10 by 4 box a fraction of
        // 5 becomes 2 while a fraction of 1.5 stays 1.5.
        float maxAllowedRange = Math.min(rightAllowedRange, leftAllowedRange) / 2;
        return fraction > maxAllowedRange ? maxAllowedRange : fraction;
    }
    
    private static long[] rotateToStart(long[] input, long[] original, float offset)
    {
        // The original needs at least two points, since its first, last and second points define
        // the vertex whose offset position is searched for.
        long start = original[0];
        long end = original[original.length - 1];
        long afterNext = original[1];
        long[] nearest = com.belvovio.editor.internal.support.internal.CommonUtil.offsetVertex(end, start, afterNext, offset);
        return rotate(input, nearestIndex(input, nearest[0]));
    }
    
    private static long[] rotate(long[] input, int offset)
    {
        // Copies from the given index to the end and then wraps around, so [a, b, c, d] with
        // offset 2 becomes [c, d, a, b].
        long[] rotated = new long[input.length];
        int j = 0;
        for (int i = offset; i < input.length; i++, j++)
        {
            rotated[j] = input[i];
        }
        for (int i = 0; i < offset; i++, j++)
        {
            rotated[j] = input[i];
        }
        return rotated;
    }
    
    private static int nearestIndex(long[] input, long reference)
    {
        double min = Double.MAX_VALUE;
        int index = 0;
        for (int i = 0; i < input.length; i++)
        {
            double score = com.belvovio.editor.internal.support.internal.CommonUtil.distance(input[i], reference);
            // The strict comparison keeps the first of several equally near points, and an empty
            // input yields index 0.
            if ((min > score))
            {
                min = score;
                index = i;
            }
        }
        return index;
    }
}
