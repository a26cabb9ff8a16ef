package com.belvovio.editor.internal.svgdom;

import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

/**
 * Produces a rectangle from a length converter and a notional size.
 */
public interface ElementFactory {
    /**
     * Implementations size the rectangle from notionalSize, resolving lengths against container.
     */
    RectangleF2 create(LengthConverter container, SizeF2 notionalSize);
}
