/*
 * Declares a single operation that renders an SvgElement onto a CanvasElement, given the container
 * size and an array of SizeF2 bounds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.imaging.internal.svg.SvgElement;

public interface PathRenderer {
    void render(SvgElement element, CanvasElement canvas, Size2 containerSize, SizeF2[] bounds);
}
