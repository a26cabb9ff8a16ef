package com.belvovio.editor.internal.c.a.pd.internal.html.drawing;

/**
 * A brush a rendering device fills or strokes with. The type tells devices which brush interface
 * (solid, linear gradient, texture) the instance implements.
 */
public interface IBrush {
    int getType();
}
