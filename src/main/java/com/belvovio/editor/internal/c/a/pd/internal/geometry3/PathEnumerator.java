package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArrayFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 Enumerates points stored in the GraphicsPath object.
 */
public final class PathEnumerator implements Disposable {
    private final GeometryPath path;
    /**
     * rangeCursor serves findNextRange and copyNextSubpath. typeCursor is shared by
     * findNextClosedRange, findNextTypeRun, copyNextSubpathClosed and getSubpathCount. Both start
     * at -1, before the first point, and only reset() rewinds them.
     */
    private int rangeCursor = -1;
    private int typeCursor = -1;

    /**
     Initializes a new instance of the PathEnumerator class.
     @param path A GraphicsPath to enumerate.
     */
    public PathEnumerator(GeometryPath path) {
        this.path = path;
    }

    /**
     Gets the number of points in the GraphicsPath object.
     @return The number of points in the current path.
     */
    public int getPointCount() {
        // Only this method tolerates a null path; the others dereference it.
        return this.path != null ? this.path.getPointCount() : 0;
    }

    /**
     Returns the number of subpaths in the current path.
     @return The number of subpaths in the current path.
     */
    public int getSubpathCount() {
        int count = 0;
        int start = 0;
        int end = 0;
        int length = 0;
        int[] first = new int[]{0};
        int[] last = new int[]{0};
        boolean[] closed = new boolean[]{false};

        // Counts from the current typeCursor and leaves it at the end, so later closed-range calls
        // return 0 until reset().
        while (this.findNextClosedRange(first, last, closed) != 0) {
            ++count;
        }

        return count;
    }

    /**
     Copies a range of points in this GraphicsPath to a pair of arrays.
     @param destPoints An array of PointF structures that receives the points.
     @param destTypes An array of bytes in which the elements specify the type of each corresponding point in the points array.
     @param offset The index of the first point and type value to copy.
     @param count The index of the last point and type value to copy.
     @return The number of points copied.
     */
    public int copyPointsRange(PointF2[][] destPoints, byte[][] destTypes, int offset, int count) {
        // Both arguments are one-element holders; the inner arrays must be the same length and
        // large enough for every copied point.
        if (destPoints[0].length != destTypes[0].length) {
            throw new ArgumentException2("points.Length != types.Length");
        } else {
            int k = 0;

            // count is an inclusive last index, clipped to the path: offset 2 and count 4 on a
            // ten-point path copy points 2, 3 and 4.
            for(int i = offset; i <= count && i < this.path.getCount(); ++i) {
                destPoints[0][k] = this.path.getPoints()[i];
                destTypes[0][k++] = this.path.getTypes()[i];
            }

            return k;
        }
    }

    /**
     Releases the resources used by PathEnumerator.
     */
    @Override
    public void dispose() {
    }

    /**
     Copies a range of points in this GraphicsPath object to a pair of arrays.
     @param destPoints An array of PointF structures that receives the points.
     @param destTypes An array of bytes in which the elements specify the type of each corresponding point in the points array.
     @return The number of points copied.
     */
    public int copyAllPoints(PointF2[][] destPoints, byte[][] destTypes) {
        // Passing the count as the last index still copies every point, because the loop also
        // stops at the path's count.
        return this.copyPointsRange(destPoints, destTypes, 0, this.path.getCount());
    }

    /**
     Determines whether this GraphicsPath contains any curves.
     @return true if this GraphicsPath contains any curves; otherwise, false.
     */
    public boolean hasCurves() {
        byte[] types = this.path.getTypes();

        for(int i = 0; i < types.length; ++i) {
            // The low three bits hold the point kind, and 3 marks a Bezier point; flag bits are
            // ignored, so 0x83, a closing Bezier point, still counts.
            int type = types[i] & 255;
            if ((type & 7) == 3) {
                return true;
            }
        }

        return false;
    }

    /**
     Copies the next subpath of this path to a destination GraphicsPath object.
     @param dest Destination path which will receive subpath points.
     @return Count of copied points.
     */
    public int copyNextSubpath(GeometryPath dest) {
        // A null destination returns before the cursor moves, so no subpath is skipped.
        if (dest == null) {
            return 0;
        } else {
            int start = 0;
            int end = 0;
            int[] first = new int[]{0};
            int[] last = new int[]{0};
            int length = this.findNextRange(first, last);
            int firstIndex = first[0];
            int lastIndex = last[0];
            if (length != 0) {
                this.copyPointRange(this.path, firstIndex, length, dest);
            }

            return length;
        }
    }

    /**
     Copies the next subpath and reports whether it is closed.
     @param dest Destination path which will receive subpath points.
     @param isClosed Shows if subpath is closed.
     @return Count of copied points.
     */
    public int copyNextSubpathClosed(GeometryPath dest, boolean[] isClosed) {
        int start = 0;
        int end = 0;
        int[] first = new int[]{0};
        int[] last = new int[]{0};
        // The cursor advances even when dest is null; that subpath is then skipped and reported as
        // closed with length 0.
        int length = this.findNextClosedRange(first, last, isClosed);
        int firstIndex = first[0];
        int lastIndex = last[0];
        if (dest == null) {
            length = 0;
            isClosed[0] = true;
        } else if (length != 0) {
            this.copyPointRange(this.path, firstIndex, length, dest);
        }

        return length;
    }

    /**
     Returns the next range of points, ending at a path marker or at the end of the path.
     @param index1 [out]: index of the first point
     @param index2 [out]: index of the last point
     @return length of the range
     */
    public int findNextRange(int[] index1, int[] index2) {
        if (this.rangeCursor >= this.path.getCount()) {
            index1[0] = 0;
            index2[0] = 0;
            return 0;
        } else {
            index1[0] = ++this.rangeCursor;

            // A range runs up to and including the next point flagged with PathMarker (32), or to
            // the last point. With the marker on point 3 of ten, calls give 0–3, then 4–9, then 0.
            while(this.rangeCursor < this.path.getCount() && (this.path.getTypes()[this.rangeCursor] & 32) == 0) {
                ++this.rangeCursor;
            }

            index2[0] = this.rangeCursor < this.path.getCount() ? this.rangeCursor : this.path.getCount() - 1;
            return index2[0] - index1[0] + 1;
        }
    }

    /**
     @param pathType [out]: if length == 0, then byte containing the last token
     @param index1 [out]: if length != 0, then index of the first point
     @param index2 [out]: if length != 0, then index of the last point
     @return length of the range
     */
    public int findNextTypeRun(byte[] pathType, int[] index1, int[] index2) {
        // findNextClosedRange must first place typeCursor on a figure start; at -1 or on the last
        // point this returns 0.
        if (this.typeCursor >= this.path.getCount() - 1 | this.typeCursor < 0) {
            index1[0] = 0;
            index2[0] = 0;
            pathType[0] = this.typeCursor < 0 ? 0 : this.path.getTypes()[this.path.getCount() - 1];
            return 0;
        } else if ((this.path.getTypes()[this.typeCursor + 1] & 32) != 0) {
            index1[0] = 0;
            index2[0] = 0;
            pathType[0] = this.path.getTypes()[this.typeCursor];
            return 0;
        } else {
            // Runs share their boundary point. For types 0,1,1,3,3,3 starting at index 0, calls
            // give 0–2 as lines, then 2–5 as Bezier, then 0.
            index1[0] = this.typeCursor++;
            index2[0] = index1[0];
            pathType[0] = (byte)(this.path.getTypes()[index1[0] + 1] & 7);

            while(this.typeCursor < this.path.getCount() && (this.path.getTypes()[this.typeCursor] & 7) == (pathType[0] & 255)) {
                ++this.typeCursor;
            }

            int lastIndex;
            if (this.typeCursor < this.path.getCount()) {
                this.typeCursor = lastIndex = this.typeCursor - 1;
            } else {
                lastIndex = this.path.getCount() - 1;
            }

            index2[0] = lastIndex;
            return index2[0] - index1[0] + 1;
        }
    }

    /**
     @param index1 [out]: index of the first point
     @param index2 [out]: index of the last point
     @param isClosed [out]: true if the range closed
     @return length of the range
     */
    public int findNextClosedRange(int[] index1, int[] index2, boolean[] isClosed) {
        // Only a type byte of exactly 0 starts a figure; a start point carrying any flag bit is
        // read as part of the previous figure.
        for(++this.typeCursor; this.typeCursor < this.path.getCount() && this.path.getTypes()[this.typeCursor] != 0; ++this.typeCursor) {
        }

        // No start found, or a start on the last point, gives length 0 and isClosed true.
        if (this.typeCursor >= this.path.getCount() - 1) {
            index1[0] = 0;
            index2[0] = 0;
            isClosed[0] = true;
            return 0;
        } else {
            // typeCursor stays on this start point, so findNextTypeRun can then walk the runs of
            // this figure.
            index1[0] = this.typeCursor;
            int offset;
            for(offset = 1; this.typeCursor + offset < this.path.getCount() && this.path.getTypes()[this.typeCursor + offset] != 0; ++offset) {
            }

            index2[0] = this.typeCursor + offset < this.path.getCount() ? this.typeCursor + offset - 1 : this.path.getCount() - 1;
            // Closed when the figure's last point carries CloseSubpath (128). For types
            // 0,1,1,0x81,0,3,3,3, calls give 0–3 closed, then 4–7 open.
            isClosed[0] = (this.path.getTypes()[index2[0]] & 128) != 0;
            return index2[0] - index1[0] + 1;
        }
    }

    /**
     Reset state. Needed for reuse.
     */
    public void reset() {
        // Needed before enumerating again, including after getSubpathCount.
        this.rangeCursor = -1;
        this.typeCursor = -1;
    }

    private void copyPointRange(GeometryPath src, int srcOffset, int length, GeometryPath dest) {
        // srcOffset + length must not exceed the path's point count; all points and types are
        // appended to dest in a single addPoints call.
        PointF2[] points = ArrayFactory.createArray(PointF2.class, length);
        byte[] types = new byte[length];
        PointF2[] srcPoints = this.path.getPoints();
        byte[] srcTypes = this.path.getTypes();

        for(int i = 0; i < length; ++i) {
            srcPoints[srcOffset + i].copyTo(points[i]);
            types[i] = srcTypes[srcOffset + i];
        }

        dest.addPoints(points, types);
    }
}
