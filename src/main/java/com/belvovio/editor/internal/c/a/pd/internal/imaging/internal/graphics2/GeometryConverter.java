package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;

/**
 * Converter for geometry objects.
 */
public final class GeometryConverter {

    /**
     * Convert rectangle.
     *
     * @param rect the rect
     * @return the rectangle
     */
    public static Rectangle toRectangle(Rectangle2 rect) {
        // Field-by-field copy in x, y, width, height order. The constructor's argument order must
        // match.
        return new Rectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Convert rectangle f.
     *
     * @param rect the rect
     * @return the rectangle f
     */
    public static RectangleF toRectangleF(RectangleF2 rect) {
        // The same four values are copied as they are, with no rounding or unit change.
        return new RectangleF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Convert rectangle.
     *
     * @param rectangle the rectangle
     * @return the rectangle2
     */
    public static Rectangle2 toNativeRectangle(Rectangle rectangle) {
        // The reverse of toRectangle, with the same field order.
        return new Rectangle2(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
    }

    /**
     * Instantiates a new geometry converter.
     */
    private GeometryConverter() {
    }
}
