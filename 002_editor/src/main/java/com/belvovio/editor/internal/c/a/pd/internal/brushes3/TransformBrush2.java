/*
 * Shading that makes a PatternBrush over a given rectangle from a stored transform value and a
 * clip flag. When its boolean argument is true (GradientBrush passes its reversed flag), the brush
 * transform is set to one built from the render context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes3;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.GradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.PatternBrush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.values.TransformValue;

public class TransformBrush2 implements Shading {
    private TransformValue transform = new TransformValue();
    private boolean clipped;

    @Override
    public Shading copy() {
        TransformBrush2 result = new TransformBrush2();
        // The copy shares the same TransformValue instance.
        result.setTransform(getTransform());
        result.setClipped(isClipped());
        return result;
    }

    @Override
    public GradientBrush2 createBrush(
            RectangleF2 rect,
            RenderContext context,
            boolean
                    computeFromContext) {

        PatternBrush brush = new PatternBrush(rect.copy(), getTransform().getValue(), isClipped());
        if (computeFromContext) brush.setTransform(ContextTransforms.createTransform(context));

        return brush;
    }

    @Override
    public boolean isAntialiased() {
        // Always false, so GradientBrush keeps stop colors in their order with this shading.
        return false;
    }

    /**
     * Gets the transform.
     */
    public TransformValue getTransform() {
        return transform;
    }

    /**
     * Sets the transform.
     *
     * @param value The value.
     */
    public void setTransform(TransformValue value) {
        transform = value;
    }

    /**
     * Gets a value indicating whether brush is clipped.
     */
    public boolean isClipped() {
        return clipped;
    }

    /**
     * Sets a value indicating whether brush is clipped.
     *
     * @param value The value.
     */
    public void setClipped(boolean value) {
        clipped = value;
    }
}
