/*
 * Reads an index, a point count, that many points and then a label from a reader, in that order.
 * The points array is allocated up front through the Array helper, using the count as its length.
 * Each parameter item is then copied into the existing element at its position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.e.system.Array;

public class StringTableRecord extends Element2 {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    private PointF2[] points;

    public PointF2[] getPoints() {
        return points;
    }

    public void setPoints(PointF2[] value) {
        points = value;
    }

    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        label = value;
    }

    public StringTableRecord() {
        super(4, 10);
    }

    public static StringTableRecord read(CgmBinaryReader reader) {
        StringTableRecord stringTableRecord = new StringTableRecord();
        stringTableRecord.setIndex(reader.readWord().getValue());
        int max = reader.readWord().getValue();
        stringTableRecord.setPoints((PointF2[]) Array.getDataOf(Array.createOneDim(TypeHelper.typeOf(PointF2.class), max)));

        PointF2[] points = stringTableRecord.getPoints();
        // copyTo writes into points[i], so every element of the created array must already be a
        // PointF2 rather than null. A count of zero leaves an empty array and goes straight to
        // reading the label.
        for (int i = 0; i < max; i++) {
            reader.readParameterList().getItem().copyTo(points[i]);
        }
        stringTableRecord.setLabel(reader.readString());
        return stringTableRecord;
    }
}
