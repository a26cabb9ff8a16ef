/*
 * Turns the bounds of a graphics path into a RectangleF by passing them through
 * Rectangle.fromRectangle2D and then RectangleF.fromBounds.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;

class ShapeBoundsConverter {
    static RectangleF toRectangle(GraphicsPath path) {
        return RectangleF.fromBounds(Rectangle.fromRectangle2D(path.getBounds()));
    }
}
