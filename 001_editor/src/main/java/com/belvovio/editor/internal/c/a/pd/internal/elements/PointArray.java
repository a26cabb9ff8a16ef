/*
 * Collects points from the binary stream into a PointArray element, taking one point per loop pass
 * until the reader reaches its end; an empty stream yields a zero-length array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class PointArray extends Element2 {
    private PointF2[] points;
    public PointF2[] getPoints() {
        return points;
    }

    /**
     * Keeps the given array itself rather than a copy, so getPoints returns that same array.
     */
    public PointArray(PointF2[] points) {
        super(4, 1);
        this.points = points;
    }

    public static PointArray read(CgmBinaryReader reader) {
        GenericList<PointF2> p = new GenericList<PointF2>();
        while (!reader.isAtEnd()) {
            p.addItem(reader.readParameterList().getPoints().next());
        }
        return new PointArray((PointF2[]) p.toArray(new PointF2[0]));
    }
}
