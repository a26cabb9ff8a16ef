/*
 * Reads integer coordinate pairs from a reader until it is exhausted and stores them as an array
 * of the nested Point2 type. Point2 is a mutable pair of ints: copy, both clone methods and
 * CloneTo all go through copyTo, and equality compares both coordinates. The read loop builds each
 * point, adds a copy of it to the list and finally turns the list into an array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;

public class PointArrayRecord extends Element2 {
    public static class Point2 extends GenericWrapper {

        private int xCoord;

        public int getXCoord() {
            return xCoord;
        }

        public void setXCoord(int value) {
            xCoord = value;
        }

        private int yCoord;

        public int getYCoord() {
            return yCoord;
        }

        public void setYCoord(int value) {
            yCoord = value;
        }


        /**
         * Overwrites both coordinates of target in place, so target must not be null.
         */
        public void copyTo(Point2 target) {
            target.xCoord = xCoord;
            target.yCoord = yCoord;
        }


        public Point2 copy() {
            Point2 p = new Point2();
            copyTo(p);
            return p;
        }


        private boolean equalsPoint(Point2 other) {
            return other.xCoord == xCoord && other.yCoord == yCoord;
        }


        @Override
        public Object clone() {
            return copy();
        }

        @Override
        public boolean equals(Object obj) {
            // With assertions enabled, a null argument fails here. Otherwise the reference check
            // below returns false for null.
            assert obj != null;
            if (ObjectExtensions.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectExtensions.referenceEquals(this, obj)) {
                return true;
            }

            // Only Point2 instances, including subclasses, can compare equal. Then equalsPoint
            // compares x and y.
            if (!(obj instanceof Point2)) {
                return false;
            }

            return equalsPoint((Point2) obj);
        }


        /**
         * Delegates to left.equals, so left must not be null.
         */
        public static boolean areEqual(Point2 left, Point2 right) {
            return left.equals(right);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object target) {
            // The target is cast to Point2, so any other type throws ClassCastException.
            copyTo((Point2) target);
        }
    }

    private Point2[] points;

    public Point2[] getPoints() {
        return points;
    }

    public void setPoints(Point2[] value) {
        points = value;
    }


    public PointArrayRecord() {
        super(8, 2);
    }


    public static PointArrayRecord read(CgmBinaryReader reader) {
        PointArrayRecord pointArrayRecord = new PointArrayRecord();
        GenericList<Point2> pointList = new GenericList<Point2>();

        while (!reader.isAtEnd()) {
            Point2 point = new Point2();
            point.setXCoord(reader.readIntegerArg().getValue());
            point.setYCoord(reader.readIntegerArg().getValue());
            // Each pass reads x before y and stores a copy rather than the point itself.
            pointList.addItem(point.copy());
        }

        pointArrayRecord.setPoints(pointList.toArray(new Point2[0]));
        return pointArrayRecord;
    }
}
