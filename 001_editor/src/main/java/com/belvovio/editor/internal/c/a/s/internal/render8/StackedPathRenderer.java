package com.belvovio.editor.internal.c.a.s.internal.render8;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.streams.TransformConverter;

/**
 * Builds a clip region from the paths of nested frames.
 */
public class StackedPathRenderer extends PathFigureRenderer {
    /**
     * Builders of enclosing frames, saved while a nested frame builds its own path.
     */
    private final Stack<GraphicsPath2> builderStack = new Stack<>();

    private ClipRegion pathData;

    /**
     * Path to clip
     */
    public final ClipRegion getPathData() {
        return pathData;
    }

    /**
     * Processes the frame node.
     * Whill be invoked at first to initialize the path builder
     *
     * @param frame Frame to process
     */
    @Override
    public void leaveFrame(FrameElement frame) {
        // save the current builder before a new one is created
        if (getBuilder() != null) {
            // Saves the outer path before super replaces it. For the first frame there is nothing
            // to save.
            builderStack.push(getBuilder());
        }

        super.leaveFrame(frame);
    }

    /**
     * Processes the frame node.
     *
     * @param frame Frame to process
     */
    @Override
    public void visitFrame(FrameElement frame) {
        // apply transform
        if (frame.getTransform() != null) {
            Matrix2 m = TransformConverter.fromMatrix(frame.getTransform());
            try {
                // Changes the builder's path in place before it is merged.
                getBuilder().transform(m);
            } finally {
                if (m != null) {
                    m.dispose();
                }
            }
        }

        // merge the path into the clip region
        if (pathData == null) {
            // The first finished path becomes the region; later ones are combined into it.
            pathData = new ClipRegion(getBuilder());
        } else {
            pathData.combine(getBuilder());
        }

        // restore the previous builder
        if (builderStack.size() != 0) {
            // Restores the enclosing frame's builder so its remaining items extend that path. The
            // outermost builder stays as getBuilder().
            visitRect(builderStack.pop());
        }
    }
}
