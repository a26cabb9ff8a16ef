package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * Line of text with layout information.
 */
public class ParagraphElement2 extends ContainerElement implements Labeled, Cloneable {

    /**
     * Label placement matrix
     */
    private Matrix2 content;

    /**
     * Margin/position hint
     */
    private LayoutItem margin;

    /**
     * Internal frame geometry.
     */
    private FrameElement frame;

    /**
     * Content shading (background)
     */
    private Color2 shading;

    /**
     * Gets the label placement matrix, if present.
     */

    @Override
    public final Matrix2 getLabel() {
        // Serves as the Labeled label; ScalingVisitor scales it when present.
        return content;
    }

    public final void setContent(Matrix2 value) {
        content = value;
    }

    /**
     * Gets shaped paragraph content.
     */

    @Override
    public final FrameElement getOffset() {
        // Returns the internal frame. ScalingVisitor walks it as its own root when non-null.
        return frame;
    }

    public final void setFrame(FrameElement value) {
        frame = value;
    }

    /**
     * Gets margin/position hint.
     */

    public final LayoutItem getMargin() {
        return margin;
    }

    /**
     * ScalingVisitor replaces the margin with a scaled copy rather than editing it.
     */
    public final void setMargin(LayoutItem value) {
        margin = value;
    }

    /**
     * Gets paragraph content background.
     */

    public final Color2 getShading() {
        return shading;
    }

    public final void setShading(Color2 value) {
        shading = value;
    }

}
