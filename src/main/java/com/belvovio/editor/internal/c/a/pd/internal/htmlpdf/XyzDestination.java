/*
 * A link target on a page at a given point, written as a PDF explicit destination of the XYZ kind.
 */
package com.belvovio.editor.internal.c.a.pd.internal.htmlpdf;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.ValueConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.pdf.writer.ContentWriter;

public class XyzDestination {

    private final String pageRef;
    private PointF2 point = new PointF2();

    public XyzDestination(String pageRef, PointF2 point) {
        this.pageRef = pageRef;
        point.copyTo(this.point);
    }

    public void writeDestination(ContentWriter stream) {
        // Each coordinate is rounded to 13 digits, narrowed to float and formatted with nine
        // decimals; the trailing 0 in the array is the zoom, which in PDF means keep the current
        // zoom.
        String xValue = ValueConverter.formatFloatNineDecimals((float) TypeHelper.roundToDigits(this.point.getX(), 13));
        String yValue = ValueConverter.formatFloatNineDecimals((float) TypeHelper.roundToDigits(this.point.getY(), 13));

        stream.writeFormatted("[{0} /XYZ {1} {2} 0]", this.pageRef, xValue, yValue);
    }
}
