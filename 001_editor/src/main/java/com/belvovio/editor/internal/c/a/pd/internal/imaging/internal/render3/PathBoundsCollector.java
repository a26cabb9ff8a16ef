package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.CssNodeStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.MatrixFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * <see cref="ElementVisitor"/> that unites the areas of visited paths into one region.
 */
public class PathBoundsCollector extends BoundsCollector {

    private final CssNodeStack<GraphicsPath2> pathBuffer = new CssNodeStack<GraphicsPath2>();
    /**
     * Stays null until the first path is left, so it is null when no path was visited.
     */
    private Region2 accumulator;

    /**
     * Gets the accumulator region for path bounds.
     *
     * @return The accumulator region for path bounds.
     */
    public Region2 getAccumulator() {
        return accumulator;
    }

    /**
     * Visits the specified entity.
     *
     * @param pathShape The entity.
     */
    @Override
    public void visit(PathShape pathShape) {
        // Save the enclosing path before the base visit replaces it. That way a nested path can
        // restore it on leave.
        if (this.getGraphicsPath() != null) {
            this.pathBuffer.push(this.getGraphicsPath());
        }
        super.visit(pathShape);
    }

    @Override
    public void visitAlt(PathShape pathShape) {
        // Non-null here because visit always created a path for this shape.
        final GraphicsPath2 shape = this.getGraphicsPath();
        if (pathShape.getTransform() != null) {
            // The transform is applied to the path in place. The native matrix is released even if
            // transforming throws.
            final Matrix2 combined = MatrixFormatter.toNativeMatrix(pathShape.getTransform());
            try {
                shape.transform(combined);
            } finally {
                combined.dispose();
            }
        }

        // unite the areas of all visited paths
        if (accumulator == null) {
            // The first path seeds the region even when its bounds are empty. The empty-bounds
            // check applies only to later paths.
            accumulator = new Region2(shape);
        } else if (!shape.getBounds().isEmpty()) // skip paths with empty bounds
        {
            accumulator.union(shape);
        }

        // Restore the enclosing path. At top level the buffer is empty and the finished path stays
        // current.
        if (pathBuffer.size() != 0) {
            this.setGraphicsPath(this.pathBuffer.pop());
        }
    }
}
