package com.belvovio.editor.internal.c.a.i.internal.layout;

/**
 * A segment of a path figure: it can be transformed in place and copied (PathFigure.copy copies
 * each of its segments).
 */
public interface IGeometry extends IMatrixTransformable {
    /**
     * An independent copy of the segment.
     */
    VisualElement copy();
}
