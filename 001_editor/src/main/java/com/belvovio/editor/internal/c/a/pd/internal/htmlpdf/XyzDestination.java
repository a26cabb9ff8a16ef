package com.belvovio.editor.internal.c.a.pd.internal.htmlpdf;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.ValueConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class XyzDestination {

    private final String pageRef;
    private PointF2 point = PointF2.Factory.create();

    public XyzDestination(String pageRef, PointF2 point) {
        this.pageRef = pageRef;
        point.linkTo(this.point);
    }

    public void writeDestination(ContentStream stream) {
        // Coordinates are rounded to 13 digits and then formatted with nine decimals. The same
        // steps apply to y.
        String xValue = ValueConverter.formatFloatNineDecimals(TypeHelper.roundToDigits(this.point.getX(), 13));
        String yValue = ValueConverter.formatFloatNineDecimals(TypeHelper.roundToDigits(this.point.getY(), 13));

        // In an /XYZ destination a zoom of 0 means the viewer keeps its current zoom.
        stream.write("[{0} /XYZ {1} {2} 0]", this.pageRef, xValue, yValue);
    }
}
