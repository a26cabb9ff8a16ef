package com.belvovio.editor.internal.gradient;

import com.belvovio.editor.internal.hittest.AbstractHitTest;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;

// Computes the color of a gradient at a point of a hit-test region
public interface ColorMapper<T extends AbstractHitTest> {

    /**
     * Implementations here return null when a needed line intersection is missing.
     */
    public abstract Color32 colorAt(float x, float y, T segment);
}
