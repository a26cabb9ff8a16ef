package com.belvovio.editor.internal.presentation;

/**
 * A segment of GeometryPath: the command byte and the values it was added with (none for close,
 * x y for move and line, four for arc and quadratic, six for cubic).
 */
final class PathSegment implements IPathSegment {
    private final byte pathCommand;
    private final float[] pathData;

    PathSegment(byte pathCommand, float[] pathData) {
        this.pathCommand = pathCommand;
        this.pathData = pathData;
    }

    @Override
    public byte getPathCommand() {
        return pathCommand;
    }
}
