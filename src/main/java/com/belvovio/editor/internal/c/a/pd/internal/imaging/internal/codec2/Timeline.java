/*
 * Groups a header buffer, page, line, column and row indexes, and timing values with two lazily
 * grown lists of Segment and Point2. segmentAt and pointAt are the only way into those lists. Each
 * first grows its array until the requested index exists, filling new slots with fresh objects,
 * and then returns the live element for the caller to change in place. The arrays only ever grow,
 * and existing elements keep their identity when the array is extended.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

import java.util.Arrays;

public class Timeline {

    private Segment[] segments;
    private Point2[] points;

    private ByteRasterBuffer header;
    private int pageIndex;
    private int lineIndex;
    private int columnIndex;
    private int rowIndex;
    private long startTime;
    private long endTime;
    private long duration;
    private long position;
    private long anchor;

    public final ByteRasterBuffer getHeader() {
        return header;
    }

    public final void setHeader(ByteRasterBuffer value) {
        header = value;
    }

    public final int getPageIndex() {
        return pageIndex;
    }

    public final void setPageIndex(int value) {
        pageIndex = value;
    }

    public final int getLineIndex() {
        return lineIndex;
    }

    public final void setLineIndex(int value) {
        lineIndex = value;
    }

    public final int getColumnIndex() {
        return columnIndex;
    }

    public final void setColumnIndex(int value) {
        columnIndex = value;
    }

    public final int getRowIndex() {
        return rowIndex;
    }

    public final void setRowIndex(int value) {
        rowIndex = value;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setStartTime(long value) {
        startTime = value;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final void setEndTime(long value) {
        endTime = value;
    }

    public final long getDuration() {
        return duration;
    }

    public final void setDuration(long value) {
        duration = value;
    }

    public final long getPosition() {
        return position;
    }

    public final void setPosition(long value) {
        position = value;
    }

    public final long getAnchor() {
        return anchor;
    }

    public final void setAnchor(long value) {
        anchor = value;
    }

    /**
     * Example: with no segments yet, segmentAt(2) creates an array of length 3 holding three new
     * Segments and returns the third. A later segmentAt(4) extends it to length 5, keeps the first
     * three objects and adds two more.
     */
    public final Segment segmentAt(int idx) {
        ensureSegments(idx);

        return segments[idx];
    }

    public final Point2 pointAt(int idx) {
        ensurePoints(idx);
        return points[idx];
    }

    /**
     * Negative input fails. On a null array, -1 creates an empty array and the read then throws
     * ArrayIndexOutOfBoundsException, while anything lower throws NegativeArraySizeException.
     * Integer.MAX_VALUE overflows maxIndex + 1 to a negative size in the same way. When the array
     * already exists, these inputs skip growth and the read throws ArrayIndexOutOfBoundsException.
     */
    private void ensureSegments(int maxIndex) {
        if (segments == null) {
            segments = new Segment[maxIndex + 1];
            for (int startIndex = 0; startIndex <= maxIndex; startIndex++) {
                segments[startIndex] = new Segment();
            }
        } else if (segments.length < maxIndex + 1) {
            int oldLen = segments.length;
            // Arrays.copyOf keeps the old element references and pads the new tail with nulls, and
            // the loop below replaces those nulls from oldLen onward.
            segments = Arrays.copyOf(segments, maxIndex + 1);
            for (int startIndex = oldLen; startIndex <= maxIndex; startIndex++) {
                segments[startIndex] = new Segment();
            }
        }
    }

    /**
     * Uses the same growth rule and the same edge cases as ensureSegments, applied to the points
     * array.
     */
    private void ensurePoints(int maxIndex) {
        if (points == null) {
            points = new Point2[maxIndex + 1];
            for (int startIndex = 0; startIndex <= maxIndex; startIndex++) {
                points[startIndex] = new Point2();
            }
        } else if (points.length < maxIndex + 1) {
            int oldLen = points.length;
            points = Arrays.copyOf(points, maxIndex + 1);
            for (int startIndex = oldLen; startIndex <= maxIndex; startIndex++) {
                points[startIndex] = new Point2();
            }
        }
    }
}
