package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.drawing.Rectangle;
import com.belvovio.editor.internal.c.a.s.internal.drawing.RectangleF;
import com.belvovio.editor.internal.c.a.s.internal.graphics.GraphicsPath;

class ShapeBoundsConverter {
    /**
     * The path bounds pass through the Rectangle type before becoming a RectangleF.
     */
    static RectangleF toRectangle(GraphicsPath path) {
        return RectangleF.fromBounds(Rectangle.fromRectangle2D(path.getBounds()));
    }
}
