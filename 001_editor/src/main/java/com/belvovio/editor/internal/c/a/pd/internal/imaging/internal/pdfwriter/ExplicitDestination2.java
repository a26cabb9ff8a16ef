/*
 * Holds a destination name and a point, and writes them as a PDF /XYZ destination array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.NumberFormatUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ExplicitDestination2 {

    private final String name;
    private PointF2 position = PointF2.ZERO.copy();

    ExplicitDestination2(String name, PointF2 position) {
        this.name = name;
        position.copyTo(this.position);
    }

    /**
     * Output has the form [name /XYZ x y 0]. x and y are the stored point in scientific notation,
     * the name is inserted as given, and the trailing 0 zoom tells the viewer to keep its current
     * zoom.
     */
    public void writeDestination(PdfStreamWriter writer) {
        String x = NumberFormatUtil.formatDoubleScientific(TypeHelper.toDouble(position.getX()));
        String y = NumberFormatUtil.formatDoubleScientific(TypeHelper.toDouble(position.getY()));
        writer.writeFormatted("[{0} /XYZ {1} {2} 0]", name, x, y);
    }
}
