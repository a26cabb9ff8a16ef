package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * Rectangle helpers of the drawing layer.
 */
public final class RectangleUtil {
    private RectangleUtil() {
    }

    /**
     * The rectangle as floats with a non-negative width and height: x 10 with width -4 gives x 6
     * with width 4.
     */
    public static RectangleF2 normalizedRectangle(IntRectangle rect) {
        RectangleF2 result = new RectangleF2(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        result.normalize();
        return result;
    }
}
