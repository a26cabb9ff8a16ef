package com.belvovio.editor.internal.path.stroke2;

import com.belvovio.editor.internal.core.render.shapes.internal.curves.PathCanvas;

/**
 * Renders a path from stroke data without any action on closing a shape.
 */
public class EmptyPathRenderer extends OffsetPathRenderer {
    /**
     * Creates an instance of the {@link EmptyPathRenderer}.
     *
     * @param canvas {@link PathCanvas} describing an outline object.
     */
    public EmptyPathRenderer(PathCanvas canvas) {
        // Closing a shape here leaves the current point, stored directions and offsets untouched,
        // so drawing continues where it stopped.
        super(canvas);
    }

    /**
     * Does nothing.
     */
    @Override
    public void closePath() {
    }
}
