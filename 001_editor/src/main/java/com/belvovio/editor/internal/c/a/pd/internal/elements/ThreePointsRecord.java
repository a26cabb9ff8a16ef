/*
 * Holds three PointF2 values that the constructor creates and the fill methods fill by copying.
 * The record keeps its own point objects, and no method replaces them. read fills them from three
 * parameter items taken in order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public class ThreePointsRecord extends Element2 {
    private PointF2 point1;

    /**
     * Copies the contents of value into the existing point1 instead of storing the reference, so
     * value must not be null.
     */
    public void fillPoint1(PointF2 value) {
        value.copyTo(point1);
    }

    public PointF2 getPoint1() {
        return point1;
    }

    private PointF2 point2;

    public void fillPoint2(PointF2 value) {
        value.copyTo(point2);
    }

    public PointF2 getPoint2() {
        return point2;
    }

    private PointF2 point3;

    public void fillPoint3(PointF2 value) {
        value.copyTo(point3);
    }

    public PointF2 getPoint3() {
        return point3;
    }


    public ThreePointsRecord() {
        super(4, 23);

        point1 = new PointF2();
        point2 = new PointF2();
        point3 = new PointF2();
    }

    public static ThreePointsRecord read(CgmBinaryReader reader) {
        ThreePointsRecord threePointsRecord = new ThreePointsRecord();

        // The three reads are taken in order and map to point1, point2 and point3, so reordering
        // these lines would reorder the stored points.
        threePointsRecord.fillPoint1(reader.readParameterList().getItem().getValue());
        threePointsRecord.fillPoint2(reader.readParameterList().getItem().getValue());
        threePointsRecord.fillPoint3(reader.readParameterList().getItem().getValue());
        return threePointsRecord;
    }
}
