package com.belvovio.editor.internal.graphics.style;

import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.globalization.DeepCloneable;

/**
 * Abstract brush.
 * 
 */
public abstract class Brush2 implements DeepCloneable {
    /**
     * Applies current drawing brush.
     * 
     * @param g
     *            GraphicsRenderer
     */
    public abstract void apply(GraphicsRenderer g);
}
