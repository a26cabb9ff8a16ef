/*
 * Returns the output-resolution matrix from the context's computed style unchanged, so this
 * provider's transform is whatever that style already holds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgtransform;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.registry.TransformProvider;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

public class ContextTransform implements TransformProvider
{
    @Override
    public Matrix2 getTransform(RenderContext2 context)
    {
        return context.getComputedStyle2().getOutputResolution();
    }
}
