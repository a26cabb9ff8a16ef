package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphicsstate;

/**
 * One entry of the graphics state stack: the state saved by gsave, or by save when it is marked
 * as updating. grestore stops at an updating entry and leaves it for restore to remove.
 */
public class FontResource {
    private final GraphicsState state;
    private final boolean updating;

    public FontResource(GraphicsState state, boolean updating) {
        this.state = state;
        this.updating = updating;
    }

    public final GraphicsState getState() {
        return state;
    }

    public final boolean isUpdating() {
        return updating;
    }
}
