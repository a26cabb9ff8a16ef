package com.belvovio.editor.internal.drawing3;

/**
 * The graphics state saved when a container begins; ending the container restores it.
 */
public final class GraphicsContainer {
    private final GraphicsState state;

    public GraphicsContainer(GraphicsState state) {
        this.state = state;
    }

    public GraphicsState getState() {
        return this.state;
    }
}
