package com.belvovio.editor.internal.c.a.s.internal.brushes;

/**
 * A graphics container of a render context: holds the state saved when the container began.
 */
public final class StateHolder {
    private final GraphicsState state;

    public StateHolder(GraphicsState state) {
        this.state = state;
    }

    public GraphicsState getState() {
        return state;
    }
}
