/*
 * Copies the settings of one pen type onto a new pen of another type, converting its brush. It
 * caps the miter limit and copies the dash pattern and compound array only in certain cases.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * A mapper for internal classes
 */
public final class ImageOptionsMapper {

    /**
     * Upper bound applied to the copied miter limit.
     */
    private static final int MAX_SIZE = 10000;

    public static Pen2 mapImageOptions(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2 iPen2, Matrix2 im) {
        Pen2 pen = new Pen2(BrushConverter.convert(iPen2.getBrush()));
        pen.setWidth(iPen2.getWidth());
        pen.setStartCap(iPen2.getStartCap());
        pen.setEndCap(iPen2.getEndCap());
        pen.setLineJoin(iPen2.getLineJoin());
        // Values above the cap are clamped: a miter limit of 25000 becomes 10000, while 4 is kept.
        pen.setMiterLimit(iPen2.getMiterLimit() > MAX_SIZE ? MAX_SIZE : iPen2.getMiterLimit());
        pen.setDashOffset(iPen2.getDashOffset());
        pen.setDashCap(iPen2.getAlignment());
        pen.setAlignment(iPen2.getPenType());
        pen.setDashStyle(iPen2.getDashStyle());
        //dash pattern
        if (iPen2.getDashStyle() != 0) {
            float[] dashArray = iPen2.getDashArray();
            if (iPen2.getDashStyle() == 5) {
                // A dash array is copied only for dash style 5; other non-zero styles keep just
                // the style value set above.
                pen.setDashPattern(dashArray);
            }
        }

        //compound array
        if (iPen2.getCompoundArray().length > 0 && pen.getAlignment() != 1) {
            // Copied only when the source array is non-empty and the alignment set on the new pen
            // is not 1.
            pen.setCompoundArray(iPen2.getCompoundArray());
        }
        return pen;
    }

    private ImageOptionsMapper() {
    }
}
