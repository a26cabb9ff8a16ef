package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;

/**
 * A figure of a drawing page that gives the brush to fill a shape's bounds with.
 */
public interface Figure2
{
    Brush2 render(RectangleF2 boundingBox);
}
