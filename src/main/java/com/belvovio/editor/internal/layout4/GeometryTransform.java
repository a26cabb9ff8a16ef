/*
 * Declares a scaling of a RectF by a float factor.
 */
package com.belvovio.editor.internal.layout4;

abstract class GeometryTransform {
    public abstract com.belvovio.editor.internal.graphics.RectF scale(com.belvovio.editor.internal.graphics.RectF rect, float factor);
}
