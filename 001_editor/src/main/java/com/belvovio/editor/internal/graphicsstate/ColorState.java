/*
 * Declares fill and stroke GraphicsState accessors plus reset, save and restore operations.
 */
package com.belvovio.editor.internal.graphicsstate;

public interface ColorState {
    GraphicsState getFillColor();
    void setFillColor(GraphicsState fillColor);
    GraphicsState getStrokeColor();
    void setStrokeColor(GraphicsState strokeColor);

    void reset();
    void save();
    void restore();
}
