package com.belvovio.editor.internal.drawing3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.vendor.graphics.engine.internal.types.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Provides functionality to iterate through the points and segments of a {@link BezierPath} object and
 * determine the structure of the object.
 */
public final class PathIterator2 implements IDisposable
{
    /**
     * All iteration methods index this path directly, so they need a non-null source; only
     * getPointCount treats null as empty.
     */
    private final BezierPath source;
    /**
     * This is the cursor for nextSubpathRange only. -1 means before the first point, so its
     * pre-increment starts at index 0.
     */
    private int pointIndex = -1;

    /** Index of the current segment point. */
    private int segmentIndex = -1;

    /**
     * Initializes a new instance of the PathIterator class with the specified {@link BezierPath} object.
     *
     * @param path A {@link BezierPath} object that defines the path associated with this instance of the
     *             PathIterator class.
     */
    public PathIterator2(BezierPath path)
    {
        source = path;
    }

    /**
     * Gets the number of points in the path.
     *
     * @return The number of points in the path.
     */
    public int getPointCount()
    {
        // A null path counts as empty.
        return source != null ? source.getPath().getPointCount() : 0;
    }

    /**
     * Gets the number of segments in the path.
     *
     * @return The number of segments in the path.
     */
    public int countSegments()
    {
        // Counts figures by running nextFigure to the end. This leaves segmentIndex exhausted, so
        // call reset before using nextFigure or nextSegment afterwards. The one-element arrays are
        // out-parameters whose start values are ignored.
        int tempStartIndex = 0;
        int tempEndIndex = 0;
        boolean tempIsClosed = false;

        int n = 0;
        int[] a = new int[]{tempStartIndex};
        int[] b = new int[]{tempEndIndex};
        boolean[] c = new boolean[]{tempIsClosed};
        for (; nextFigure(a, b, c) != 0; n++)
        {
        }
        return n;
    }

    /**
     * Copies the path objects defining the points and types of the path into the specified arrays.
     *
     * @param points      An array of {@link PointF2} that will receive the coordinates of the path.
     * @param types       An array of bytes that will receive the path point types.
     * @param startIndex  The index of the first element of points and types to be used as a starting point to copy
     *                    the path elements into.
     * @param endIndex    The index of the last element of points and types to be used as a ending point to copy
     *                    the path elements into.
     * @return If successful, the number of points copied to the arrays, otherwise, 0.
     */
    public int copyPoints(PointF2[][] points, byte[][] types, int startIndex, int endIndex)
    {
        // Only element 0 of each outer array is used, as a by-reference slot. Both inner arrays
        // need room for endIndex - startIndex + 1 entries.
        if (points[0].length != types[0].length)
        {
            throw new ArgumentException("points.Length != types.Length");
        }

        int i = 0;
        int pathCount = source.getPointCount();

        PointF2[] p = source.getPoints();
        byte[] y = source.getTypes();

        // endIndex is inclusive and clipped to the point count. With 4 points, start 1 and end 10
        // copy indices 1..3 and return 3. Points are stored by reference.
        for (int x = startIndex; x <= endIndex && x < pathCount; x++)
        {
            points[0][i] = p[x];
            types[0][i++] = y[x];
        }

        return i;
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    @Override
    public void dispose()
    {
    }

    /**
     * Copies the path objects defining the points and types of the path into the specified arrays.
     *
     * @param points An array of {@link PointF2} that will receive the coordinates of the path.
     * @param types  An array of bytes that will receive the path point types.
     * @return If successful, the number of points copied to the arrays, otherwise, 0.
     */
    public int copyAllPoints(PointF2[][] points, byte[][] types)
    {
        // Passing the point count as the inclusive end still copies every point once, because
        // copyPoints stops at the last index.
        return copyPoints(points, types, 0, source.getPointCount());
    }

    /**
     * Indicates whether the path contains a point whose type bits equal 3.
     *
     * @return True if such a point exists, otherwise, false.
     */
    public boolean hasClosePath()
    {
        byte[] y = source.getTypes();
        for (int x = 0; x < y.length; x++)
        {
            // Only the low three bits are compared, so flag bits such as 0x20 or 0x80 do not
            // affect the match.
            if ((y[x] & 0xFF & 7) == 3)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the next subpath from the associated {@link BezierPath} object.
     *
     * @param path A {@link BezierPath} object to receive the subpath point data.
     * @return If successful, the number of points copied to the path, otherwise, 0.
     */
    public int copyPath(BezierPath path)
    {
        // A null destination returns before nextSubpathRange, so the subpath cursor does not move.
        if (path == null)
        {
            return 0;
        }

        int[] a = new int[]{0};
        int n = nextSubpathRange(a, new int[]{0});
        int i = a[0];
        if (n != 0)
        {
            appendPoints(source, i, n, path);
        }
        return n;
    }

    /**
     * Advances the subpath pointer to the next subpath in the path.
     *
     * @param startIndex A reference to an integer to receive the point index of the start point of
     *                   the subpath.
     * @param endIndex   A reference to an integer to receive the point index of the end point of
     *                   the subpath.
     * @return If successful, the number of points in the next subpath, otherwise, 0 indicating that
     * there are no more points in the path.
     */
    public int nextSubpathRange(int[] startIndex, int[] endIndex)
    {
        if (pointIndex >= source.getPointCount())
        {
            startIndex[0] = 0;
            endIndex[0] = 0;
            return 0;
        }
        // The pre-increment starts just after the previous subpath's end marker, or at 0 after
        // reset.
        startIndex[0] = ++pointIndex;
        while (pointIndex < source.getPointCount())
        {
            // 0x20 marks the end of a subpath.
            if ((source.getTypes()[pointIndex] & 0x20) != 0)
            {
                break;
            }
            pointIndex++;
        }
        // Worked: 5 points with 0x20 on index 2 give ranges 0..2 (3 points) and then 3..4 (2
        // points); a third call returns 0. The marker point ends its own subpath.
        endIndex[0] = pointIndex < source.getPointCount() ? pointIndex : source.getPointCount() - 1;
        return endIndex[0] - startIndex[0] + 1;
    }

    /**
     * Advances the segment pointer to the next segment in the path.
     *
     * @param type       A reference to a byte that will receive the segment type.
     * @param startIndex A reference to an integer to receive the point index of the start point of
     *                   the segment.
     * @param endIndex   A reference to an integer to receive the point index of the end point of
     *                   the segment.
     * @return If successful, the number of points in the next segment, otherwise, 0 indicating that
     * there are no more segments in the path.
     */
    public int nextSegment(byte[] type, int[] startIndex, int[] endIndex)
    {
        // Returns 0 until nextFigure has placed the cursor, and again once the cursor reaches the
        // last point. The reported type is then 0 or the last point's type.
        if (segmentIndex >= source.getPointCount() - 1 | segmentIndex < 0)
        {
            startIndex[0] = 0;
            endIndex[0] = 0;
            type[0] = segmentIndex < 0 ? 0 : source.getTypes()[source.getPointCount() - 1];
            return 0;
        }

        // Stop if the next point carries the subpath marker.
        if ((source.getTypes()[(segmentIndex + 1)] & 0x20) != 0)
        {
            startIndex[0] = 0;
            endIndex[0] = 0;
            type[0] = source.getTypes()[segmentIndex];
            return 0;
        }

        // Set the start of the next segment to be the next point after the previous end.
        startIndex[0] = segmentIndex++;

        // Initialize next end point.
        endIndex[0] = startIndex[0];

        // Get the type of the next segment.
        type[0] = (byte) (source.getTypes()[startIndex[0] + 1] & 7);

        // Find the next end point.
        while (segmentIndex < source.getPointCount())
        {
            // Extends the segment over consecutive points whose low three type bits equal those of
            // the point after the start.
            if ((source.getTypes()[segmentIndex] & 7) != (type[0] & 0xFF))
            {
                break;
            }
            segmentIndex++;
        }
        if (segmentIndex < source.getPointCount())
        {
            // Steps back to the last matching point. The next call starts from this same index, so
            // adjacent segments share an endpoint. Worked: start 4, type 1 at points 5 and 6 and
            // another type at 7 give 4..6, 3 points; the next segment starts at 6.
            segmentIndex--;
            endIndex[0] = segmentIndex;
        }
        else
        {
            endIndex[0] = source.getPointCount() - 1;
        }
        return endIndex[0] - startIndex[0] + 1;
    }

    /**
     * Copies the next figure (subpath) into the specified path and indicates whether the figure is closed.
     *
     * @param path     A {@link BezierPath} object to receive the figure point data.
     * @param isClosed A reference to a Boolean that will receive true if the figure is closed,
     *                 and false if the figure is not closed.
     * @return If successful, the number of points copied, otherwise, 0
     * indicating that there are no more figures.
     */
    public int copyNextFigure(BezierPath path, boolean[] isClosed)
    {
        // nextFigure runs before the null check, so a null path still consumes a figure; the
        // result is then 0 with isClosed true.
        int[] a = new int[]{0};
        int n = nextFigure(a, new int[]{0}, isClosed);
        int i = a[0];
        if (path == null)
        {
            n = 0;
            isClosed[0] = true;
        }
        else if (n != 0)
        {
            appendPoints(source, i, n, path);
        }
        return n;
    }

    /**
     * Points go through copyTo into a new array rather than being stored as source references the
     * way copyPoints does.
     */
    private void appendPoints(BezierPath source, int startIndex, int count, BezierPath dest)
    {
        PointF2[] points = (PointF2[]) ArrayHelper2.unboxArray(
                ArrayHelper2.createInstance(TypeHelper.toType(PointF2.class), count));
        byte[] types = new byte[count];

        PointF2[] p = source.getPoints();
        byte[] t = source.getTypes();
        for (int n = 0; n < count; n++)
        {
            p[startIndex + n].copyTo(points[n]);
            types[n] = t[startIndex + n];
        }

        dest.setPointsAndTypes(points, types);
    }

    /**
     * Advances the subpath pointer to the next figure (subpath) in the path and indicates whether
     * the figure is closed.
     *
     * @param startIndex A reference to an integer to receive the point index of the start point of
     *                   the figure.
     * @param endIndex   A reference to an integer to receive the point index of the end point of
     *                   the figure.
     * @param isClosed   A reference to a Boolean that will receive true if the figure
     *                   is closed, and false if the figure is not closed.
     * @return If successful, the number of points in the next subpath, otherwise, 0
     * indicating that there are no more figures.
     */
    public int nextFigure(int[] startIndex, int[] endIndex, boolean[] isClosed)
    {
        // The pre-increment moves past the previous figure start. The loop then skips ahead to the
        // next point whose type byte is exactly 0, which marks a figure start.
        segmentIndex++;
        while (segmentIndex < source.getPointCount())
        {
            if (source.getTypes()[segmentIndex] == 0)
            {
                break;
            }
            segmentIndex++;
        }

        // A start found at the last point, or no start at all, ends iteration; a trailing
        // one-point figure is never reported.
        if (segmentIndex >= source.getPointCount() - 1)
        {
            startIndex[0] = 0;
            endIndex[0] = 0;
            isClosed[0] = true;
            return 0;
        }

        // Set the first index of this figure to be the next point.
        startIndex[0] = segmentIndex;

        // Find the next start point.
        int i = 1;
        while ((segmentIndex + i) < source.getPointCount())
        {
            if (source.getTypes()[segmentIndex + i] == 0)
            {
                break;
            }
            i++;
        }

        // Set the last index of this figure to be just before the next start point.
        endIndex[0] = segmentIndex + i < source.getPointCount() ? (segmentIndex + i - 1) : (source.getPointCount() - 1);

        // Figure is closed if the 0x80 flag is set on the last point.
        isClosed[0] = (source.getTypes()[endIndex[0]] & 0x80) != 0;
        // segmentIndex stays on the figure start, so nextSegment walks this figure next. Worked:
        // types 0,1,1,0x81,0,1 give figure 0..3 (closed, 4 points), then 4..5 (open, 2 points).
        return (endIndex[0] - startIndex[0]) + 1;
    }

    /**
     * Resets the iterator to point to the nothing.
     */
    public void reset()
    {
        // -1 on both cursors makes the next pre-increment land on point 0.
        pointIndex = -1;
        segmentIndex = -1;
    }
}
