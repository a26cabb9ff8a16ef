/*
 * Holds three corner points plus x and y scale and translation, all read in a fixed order from a
 * reader. The constructor creates the corner objects and the fill methods fill them by copying, so
 * each corner getter returns the record's own instance. read takes three parameter items for the
 * corners and then four readAttributes values for the doubles.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public class TransformRecord extends Element2 {
    private PointF2 corner1;

    /**
     * Copies into the existing corner1 object instead of storing value, so value must not be null.
     */
    public void fillCorner1(PointF2 value) {
        value.copyTo(corner1);
    }

    public PointF2 getCorner1() {
        return corner1;
    }

    private PointF2 corner2;

    public void fillCorner2(PointF2 value) {
        value.copyTo(corner2);
    }

    public PointF2 getCorner2() {
        return corner2;
    }

    private PointF2 corner3;

    public void fillCorner3(PointF2 value) {
        value.copyTo(corner3);
    }

    public PointF2 getCorner3() {
        return corner3;
    }

    private double scaleX;

    public double getScaleX() {
        return scaleX;
    }

    public void setScaleX(double value) {
        scaleX = value;
    }

    private double scaleY;

    public double getScaleY() {
        return scaleY;
    }

    public void setScaleY(double value) {
        scaleY = value;
    }

    private double translateX;

    public double getTranslateX() {
        return translateX;
    }

    public void setTranslateX(double value) {
        translateX = value;
    }

    private double translateY;

    public double getTranslateY() {
        return translateY;
    }

    public void setTranslateY(double value) {
        translateY = value;
    }


    public TransformRecord() {
        super(4, 22);
        // The corners must exist before read runs, because the fill methods write into them rather
        // than assign them.
        corner1 = new PointF2();
        corner2 = new PointF2();
        corner3 = new PointF2();
    }

    public static TransformRecord read(CgmBinaryReader reader) {
        TransformRecord transformRecord = new TransformRecord();
        transformRecord.fillCorner1(reader.readParameterList().getItem().getValue());
        transformRecord.fillCorner2(reader.readParameterList().getItem().getValue());
        transformRecord.fillCorner3(reader.readParameterList().getItem().getValue());
        // The four attribute reads go in the order scale x, scale y, translate x, translate y.
        // Reordering the setter calls would store values in the wrong fields.
        transformRecord.setScaleX(reader.readAttributes().getValue());
        transformRecord.setScaleY(reader.readAttributes().getValue());
        transformRecord.setTranslateX(reader.readAttributes().getValue());
        transformRecord.setTranslateY(reader.readAttributes().getValue());
        return transformRecord;
    }
}
