package com.belvovio.editor.internal.path.stroke2;

import com.belvovio.editor.internal.c.a.s.internal.geometry2.PathBuildContext;
import com.belvovio.editor.internal.core.render.shapes.internal.curves.PathCanvas;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Renderer that always starts each element at the current point shifted by its offsets.
 */
public abstract class OffsetPathRenderer extends BasePathRenderer {
    public OffsetPathRenderer(PathCanvas canvas) {
        super(canvas);
    }

    @Override
    protected void applyElement(PathBuildContext element, PointF2 direction, BoundingBox box) {
        // Every segment starts a fresh subpath at the shifted current point, so consecutive
        // segments are never joined to each other.
        this.applyOffset(element, direction, box);
    }
}
