package com.belvovio.editor.internal.path.stroke2;

import com.belvovio.editor.internal.c.a.s.internal.geometry2.PathBuildContext;
import com.belvovio.editor.internal.core.render.shapes.internal.curves.PathCanvas;

/**
 * Renders a path from stroke data without drawing from the current point when an element has no start point.
 */
public class FlatPathRenderer extends OffsetPathRenderer {
    /**
     * Creates an instance of the {@link FlatPathRenderer}.
     *
     * @param canvas {@link PathCanvas} describing an outline object.
     */
    public FlatPathRenderer(PathCanvas canvas) {
        super(canvas);
    }

    @Override
    protected boolean usesFlatten() {
        // With this false, lineTo draws from the shifted current point only through a join point.
        return false;
    }

    /**
     * Resets the stored directions and offsets.
     */
    @Override
    public void closePath() {
        // Unlike BasePathRenderer.moveTo, this keeps the current point and subpath start. Only the
        // directions return to (1,0), and the stored offsets are cleared.
        this.state.workPoint2.setX(1);
        this.state.workPoint2.setY(0);
        this.state.workPoint4.setX(1);
        this.state.workPoint4.setY(0);
        for (PathBuildContext element : this.elements) {
            element.pointsX.reset();
            element.pointsY.reset();
        }
    }
}
