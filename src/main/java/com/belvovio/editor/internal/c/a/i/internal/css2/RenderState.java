/*
 * Holds a set of rendering values as mutable package-private fields, starting from the defaults
 * set in the constructor.
 */
package com.belvovio.editor.internal.c.a.i.internal.css2;

import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayReverser;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;

/// <summary>
/// Represents rendering state.
/// </summary>
class RenderState {
    Color2 paint;
    boolean visible;
    int startIndex;
    int endIndex;
    float[] dashArray;
    float miterLimit;
    float offset;
    float scaleX;
    float scaleY;
    float alpha;
    float opacity;

    RenderState() {
        // Both indexes and the miter limit start at -1. Scales, alpha and opacity start at 1,
        // offset at 0, and paint and dash array start empty.
        paint = Color2.EMPTY;
        visible = true;
        startIndex = -1;
        endIndex = -1;
        dashArray = ArrayReverser.EMPTY_FLOATS;
        miterLimit = -1;
        offset = 0;
        scaleX = 1.0f;
        scaleY = 1.0f;
        alpha = 1.0f;
        opacity = 1.0f;
    }


}
