package com.belvovio.editor.internal.c.a.pd.internal.resolvers;

import com.belvovio.editor.internal.c.a.pd.internal.render4.AbstractValueRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

/**
 * Represents float array resolver.
 */
public class FloatArrayResolver extends AbstractValueRenderer<float[]> {
    /**
     * Resolve value.
     *
     * @param context  Rendering context.
     * @param property Property name.
     * @return Returns float array.
     */
    protected float[] resolveValue(RenderContext2 context, String property) {
        // The array from getFloatArray is returned as received; no copy is made here.
        return getFloatArray(context, property);
    }

    /**
     * Render value.
     *
     * @param context  Rendering context.
     * @param property Property name.
     * @return Returns float array.
     */
    @Override
    protected Object render(RenderContext2 context, String property) {
        // Unlike its siblings this class parameterises the base with float[], yet render still
        // returns Object.
        return resolveValue(context, property);
    }
}
