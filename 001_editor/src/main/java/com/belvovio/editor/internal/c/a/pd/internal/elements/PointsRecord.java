/*
 * Reads parameter items from a reader until it reports its end and keeps their values as an array
 * of PointF2, which is handed to the constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class PointsRecord extends Element2 {
    private PointF2[] points;

    public PointF2[] getPoints() {
        return points;
    }

    public PointsRecord(PointF2[] points) {
        super(4, 7);
        this.points = points;
    }

    public static PointsRecord read(CgmBinaryReader reader) {
        GenericList<PointF2> pointList;

        pointList = new GenericList<>();

        // Each pass takes one item, so an input with no items gives an empty array.
        while (!reader.isAtEnd()) {
            pointList.addItem(reader.readParameterList().getItem().getValue());
        }

        return new PointsRecord(pointList.toArray(new PointF2[0]));
    }
}
