package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

/**
 * A graphics container: the state a canvas saved when the container began (Canvas.beginContainer);
 * Canvas.endContainer restores the canvas to it.
 */
public final class Graphics2 {
    private final GraphicsState state;

    public Graphics2(GraphicsState state) {
        this.state = state;
    }

    public GraphicsState getState() {
        return this.state;
    }
}
