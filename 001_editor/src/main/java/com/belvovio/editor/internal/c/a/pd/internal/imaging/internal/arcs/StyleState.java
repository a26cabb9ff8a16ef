package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;

/**
 * The presentation values gathered from one SVG element's attributes and style while its shape is
 * styled. The defaults are those of SVG: opaque, no stroke, stroke width 1, black; -1 marks a
 * dash offset, line cap or line join that was not given.
 */
class StyleState {
    /** The fill-opacity. */
    float scaleX = 1.0F;
    /** The opacity. */
    float scaleY = 1.0F;
    boolean hasStroke = false;
    DrawingColor strokeColor = DrawingColor.Black;
    float strokeWidth = 1.0F;
    float strokeOpacity = 1.0F;
    float[] dashArray = new float[0];
    float dashOffset = -1.0F;
    int lineCap = -1;
    int lineJoin = -1;
    /** The smaller factor of the element's scale transforms, multiplied together. */
    float scaleFactor = 1.0F;
}
