package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * One stop of an SVG gradient as read from its stop element: the stop-color and the
 * stop-opacity. A stop without stop-color is black and one without stop-opacity is opaque, as
 * SVG has them.
 */
class RadialStop {
    final Color2 color = Color2.getBlack();
    float opacity = 1.0F;
}
