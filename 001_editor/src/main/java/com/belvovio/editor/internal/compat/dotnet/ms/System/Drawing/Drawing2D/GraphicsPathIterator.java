package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.compat.dotnet.ms.System.msArray;

/**
 Provides an iterator object, which is used to iterate the subpaths of a Drawing.Drawing2D.GraphicsPath
 object and test the Drawing.Drawing2D.GraphicsPath object for intersections with a region.
 */
public final class GraphicsPathIterator implements IDisposable {
    /**
     * The path is fixed at construction. Only getCount checks it for null.
     */
    private final GraphicsPath _path;

    // store location of last call
    private int _marker = -1;
    /**
     * These are independent cursors for the marker and subpath walks; −1 means before the first
     * point, and rewind resets both.
     */
    private int _subpath = -1;

    /**
     Initializes a new instance of the GraphicsPathIterator class for a particular Drawing.Drawing2D.GraphicsPath object.

     @param path The path that this Drawing.Drawing2D.GraphicsPathIterator iterates.
     */
    public GraphicsPathIterator(GraphicsPath path) {
        _path = path;
    }

    /**
     Gets the number of data points in this Drawing.Drawing2D.GraphicsPathIterator.
     */
    public int getCount() {
        return _path != null ? _path.getNativeObject().getPointCount() : 0;
    }

    /**
     Gets the number of subpaths in this Drawing.Drawing2D.GraphicsPathIterator.
     */
    public int getSubpathCount() {
        // Counting walks the shared subpath cursor to the end and counts only from its current
        // position, so call rewind before iterating again.
        int count = 0;

        int start = 0, end = 0;
        boolean closed = false;
        int[] data1 = {start};
        int[] data2 = {end};
        boolean[] data3 = {closed};
        while ((nextSubpath(data1, data2, data3)) != 0)
            count++;

        return count;
    }

    /**
     Returns the associated points and path point types for this object.
     Copies the elements of the path that this Drawing.Drawing2D.GraphicsPathIterator is iterating into two arrays starting
     at the specified index. 

     @param points Holder of the Drawing.PointF array to copy the information to.
     @param types Holder of the Byte array to copy the information to.
     @param startIndex The index of the point array used for copying to begin.
     @param endIndex The index of the point array used for copying to end.
     @return The count of data points copied to the array.
     */
    public int copyData(PointF[][] points, byte[][] types, int startIndex, int endIndex) {
        // points and types are one-element holders, and their inner arrays must be equal in length
        // and large enough for the points copied.
        if (points[0].length != types[0].length)
            throw new ArgumentException("points.Length != types.Length");

        int k = 0;
        // endIndex is inclusive and clipped to the point count. For example, 5 points with start 1
        // and end 10 copy indices 1 to 4 and return 4.
        for (int i = startIndex; i <= endIndex && i < _path.getPointCount(); i++) {
            points[0][k] = _path.getPathPoints()[i];
            types[0][k++] = _path.getPathTypes()[i];
        }

        return k;
    }

    @Override
    public void dispose() {
        // nothing to clean up
    }

    /**
     Copies the elements of the paths that this Drawing.Drawing2D.GraphicsPathIterator is enumerating into 
     two arrays.
     @param points
     @param types
     @return The count of data points copied to the array.
     */
    public int enumerate(PointF[][] points, byte[][] types) {
        // Passing the point count as endIndex is safe because copyData clips it.
        return copyData(points, types, 0, _path.getPointCount());
    }

    /**
     Indicates whether the data points of this Drawing.Drawing2D.GraphicsPath contain a curve.

     @return true if this path contains a curve; otherwise, false.
     */
    public boolean hasCurve() {
        byte[] types = _path.getPathTypes();
        for (int i = 0; i < types.length; i++) {
            // The low three bits hold the point type, and 3 marks a Bézier point.
            if (((types[i] & 0xFF) & 7) == 3)
                return true;
        }
        return false;
    }

    /**
     Gets the next marked subpath.
     @param path
     @return The number of points in the subpath.
     */
    public int nextMarker(GraphicsPath path) {
        int res = 0;
        // A null destination returns 0 without moving the marker cursor.
        if (path == null)
            return 0;

        int start = 0, end = 0;
        int[] data1 = {start};
        int[] data2 = {end};
        res = nextMarker(data1, data2);
        start = data1[0];end = data2[0];

        if (res != 0)
            setPath(_path, start, res, path);

        return res;
    }

    /**
     Gets the start index and end index of the next marked subpath.

     @param start The beginning index of a subpath. This method returns that index.
     @param end The ending index of a subpath. This method returns that index.
     @return The number of points in the subpath.
     */
    public int nextMarker(int[] start, int[] end) {
        // Each section ends at a point with the marker flag (0x20), inclusive. For example, with 6
        // points and a marker on index 2, calls return 0..2 (3), then 3..5 (3), then 0.
        if (_marker >= _path.getPointCount()) {
            start[0] = end[0] = 0;
            return 0;
        }

        start[0] = ++_marker;
        while (_marker < _path.getPointCount() && (_path.getPathTypes()[_marker] & 0x20) == 0)
            _marker++;

        end[0] = _marker < _path.getPointCount() ? _marker : _path.getPointCount() - 1;
        return (end[0] - start[0]) + 1;
    }

    /**
     Gets the index and length of the next subpath whose points all have a common type.

     @param pathType The value of the PathPointType enumeration for the subpath that this method retrieves.
     @param start The starting index of the subpath that this method retrieves. This method returns this index.
     @param end The ending index of the subpath that this method retrieves. This method returns this index.
     @return The length, in points, of the subpath.
     */
    public int nextPathType(byte[] pathType, int[] start, int[] end) {
        // The subpath cursor must have been placed by nextSubpath first; while it is −1 this
        // returns 0 with type 0.
        if (_subpath < 0 | _subpath >= _path.getPointCount() - 1) {
            start[0] = end[0] = 0;
            pathType[0] = _subpath < 0 ? (byte) 0 : _path.getPathTypes()[_path.getPointCount() - 1];
            return 0;
        }
        // are we already at the end of a subpath ?
        if ((_path.getPathTypes()[_subpath + 1] & 0x20) != 0) {
            start[0] = end[0] = 0;
            pathType[0] = _path.getPathTypes()[_subpath];
            return 0;
        }

        // A run starts at the point before it and takes its type from the next point, so adjacent
        // runs share a point. For example, types [0,1,1,3,3,3] give 0..2 (3) and then 2..5 (4).
        start[0] = _subpath++;
        end[0] = start[0]; // by default the subpath end == start
        pathType[0] = (byte)(_path.getPathTypes()[start[0] + 1] & 7);
        while (_subpath < _path.getPointCount() && (_path.getPathTypes()[_subpath] & 7) == (pathType[0] & 0xFF))
            _subpath++;

        if (_subpath < _path.getPointCount()) {
            // point type is different in the next subpath
            _subpath--;
            end[0] = _subpath;
        } else {
            end[0] = _path.getPointCount() - 1;
        }

        return (end[0] - start[0]) + 1;
    }

    /**
     Gets the next figure (subpath) from the associated path of this iterator.
     @param path
     @param isClosed
     @return The number of points in the next subpath.
     */
    public int nextSubpath(GraphicsPath path, boolean[] isClosed) {
        int start = 0, end = 0;
        int count;
        int[] data1 = {start};
        int[] data2 = {end};
        count = nextSubpath(data1, data2, isClosed);
        start = data1[0];end = data2[0];

        // A null destination forces count 0 and isClosed true, although the cursor has already
        // advanced.
        if (path == null) {
            count = 0;
            isClosed[0] = true;
        } else if (count != 0) {
            setPath(_path, start, count, path);
        }
        return count;
    }

    /**
     * count points starting at start are copied into new arrays and set on dst.
     */
    private void setPath(GraphicsPath src, int start, int count, GraphicsPath dst) {
        PointF[] points = msArray.createArrayWithInitialization(PointF.class, count);
        byte[] types = new byte[count];
        PointF[] pathPoints = src.getPathPoints();
        byte[] pathTypes = src.getPathTypes();
        for (int i = 0; i < count; i++) {
            pathPoints[start + i].CloneTo(points[i]);
            types[i] = pathTypes[start + i];
        }
        dst.setPath(points, types);
    }

    /**
     Gets the start and end indexes of the next figure (subpath) from the associated path of this iterator.

     @param start The beginning index of a subpath. This method returns that index.
     @param end The ending index of a subpath. This method returns that index.
     @param isClosed true if the figure is closed; otherwise, false. This method returns that value.
     @return The number of points in the subpath.
     */
    public int nextSubpath(int[] start, int[] end, boolean[] isClosed) {
        // A figure starts at a point of type 0 and runs to the point before the next type 0. For
        // example, types [0,1,1,0,1] give 0..2 (3), then 3..4 (2), then 0. A start in the last
        // position is not reported.
        _subpath++;
        while (_subpath < _path.getPointCount() && _path.getPathTypes()[_subpath] != 0)
            _subpath++;

        if (_subpath >= (_path.getPointCount() - 1)) {
            // after the last point
            start[0] = end[0] = 0;
            isClosed[0] = true;
            return 0;
        }

        start[0] = _subpath;
        int count = 1;
        while ((_subpath + count) < _path.getPointCount() && _path.getPathTypes()[_subpath + count] != 0)
            count++;

        end[0] = (_subpath + count) < _path.getPointCount() ? _subpath + count - 1 : _path.getPointCount() - 1;
        // A figure is closed when its last point carries the close flag (0x80).
        isClosed[0] = (_path.getPathTypes()[end[0]] & 0x80) != 0;
        return (end[0] - start[0]) + 1;
    }

    /**
     * Rewinds the Drawing.Drawing2D.GraphicsPathIterator to the beginning of its associated Drawing.Drawing2D.GraphicsPath object.
     */
    public void rewind() {
        // This restarts both the marker and the subpath walks.
        _marker = -1;
        _subpath = -1;
    }
}
