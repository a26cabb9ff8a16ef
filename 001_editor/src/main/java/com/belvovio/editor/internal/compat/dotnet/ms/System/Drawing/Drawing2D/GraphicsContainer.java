package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

/**
 * Represents a container for another Graphics object.
 */
public final class GraphicsContainer {
    GraphicsState _stateObject;

    /**
     * The given state is held and returned by getStateObject.
     */
    public GraphicsContainer(GraphicsState state) {
        _stateObject = state;
    }

    public GraphicsState getStateObject() {
        return _stateObject;
    }
}
