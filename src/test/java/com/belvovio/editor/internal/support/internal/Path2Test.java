package com.belvovio.editor.internal.support.internal;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

/**
 * A path's segments: a polyline of packed points becomes cubic curves of four points each that
 * share their end points, a deep copy keeps the closed flag while appending a path does not, and
 * a copy moves independently of its source.
 */
public class Path2Test {
    private static long[] points(int count) {
        long[] points = new long[count];
        for (int i = 0; i < count; i++) {
            points[i] = PointFactory.pack(i, 10 * i);
        }
        return points;
    }

    @Test
    public void polylineBecomesCurvesSharingTheirEnds() {
        Path2 seven = Path2.fromArray(points(7));
        assertEquals(seven.getCount(), 2);
        assertEquals(seven.getStartValue(), PointFactory.pack(0, 0));
        assertEquals(seven.getEndValue(), PointFactory.pack(6, 60));
        assertEquals(((CurveCommand) seven.getSegments().get(1)).getStart(), PointFactory.pack(3, 30));
        assertFalse(seven.isClosed());
        // An eighth point starts no curve, and fewer than four points give none.
        assertEquals(Path2.fromArray(points(8)).getCount(), 2);
        Path2 three = Path2.fromArray(points(3));
        assertEquals(three.getCount(), 0);
        assertEquals(three.getEndValue(), 0L);
    }

    @Test
    public void copiesKeepOrDropTheClosedFlagAndMoveAlone() {
        Path2 closed = Path2.fromCoordinates(points(3), false, true);
        Path2 copy = closed.deepCopy();
        assertTrue(copy.isClosed());
        Path2 appended = new Path2();
        appended.addPath(closed);
        assertFalse(appended.isClosed());
        assertEquals(appended.getCount(), 1);

        Matrix3 shift = new Matrix3();
        shift.translate(100, 0);
        copy.applyTransform(shift);
        assertEquals(copy.getEndValue(), PointFactory.pack(102, 20));
        assertEquals(closed.getEndValue(), PointFactory.pack(2, 20));
    }
}
