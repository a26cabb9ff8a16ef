package com.belvovio.editor.internal.c.a.e.internal.drawing;

/**
 * The handle a graphics context returns when it opens a container: it holds the state saved at
 * that point, and the context restores that state when the container is ended.
 */
public final class PaintSourceHolder {
    private final GraphicsState source;

    public PaintSourceHolder(GraphicsState source) {
        this.source = source;
    }

    public GraphicsState getSource() {
        return source;
    }
}
