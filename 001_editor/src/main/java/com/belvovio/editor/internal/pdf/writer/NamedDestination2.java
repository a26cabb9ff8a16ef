/*
 * Holds a destination name and a point, and writes them as the PDF destination array "[name /XYZ x
 * y 0]": x and y are the point's coordinates formatted through NumberParser, and the final 0 is
 * the zoom entry.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.shared.runtime.net.internal.convert.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.compression3.NumberParser;

public class NamedDestination2 {

    private final String name;
    private final PointF2 target = PointF2.EMPTY.copy();

    NamedDestination2(String name, PointF2 point) {
        this.name = name;
        point.copyTo(target);
    }

    public void writeTo(ContentWriter writer) {
        String x = NumberParser.format(TypeHelper.toDouble(target.getX()));
        String y = NumberParser.format(TypeHelper.toDouble(target.getY()));
        writer.writeFormat("[{0} /XYZ {1} {2} 0]", name, x, y);
    }
}
