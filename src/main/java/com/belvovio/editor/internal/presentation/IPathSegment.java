package com.belvovio.editor.internal.presentation;

/**
 * One segment of a geometry path: its command (0 close, 1 move, 2 line, 3 arc, 4 quadratic, 5
 * cubic).
 */
public interface IPathSegment
{
    byte getPathCommand();
}
