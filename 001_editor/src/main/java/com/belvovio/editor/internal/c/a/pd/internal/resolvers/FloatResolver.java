package com.belvovio.editor.internal.c.a.pd.internal.resolvers;

import com.belvovio.editor.internal.c.a.pd.internal.render4.AbstractValueRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

/**
 * Represents float resolver.
 */
public class FloatResolver extends AbstractValueRenderer {
    /**
     * Resolve value.
     *
     * @param context  Rendering context.
     * @param property Property name.
     * @return Returns float value.
     */
    protected Float resolveValue(RenderContext2 context, String property) {
        // The getFloat result comes back as a boxed Float, unchanged; no rounding or default is
        // applied here.
        return getFloat(context, property);
    }

    /**
     * Render value.
     *
     * @param context  Rendering context.
     * @param property Property name.
     * @return Returns float value.
     */
    @Override
    protected Object render(RenderContext2 context, String property) {
        // Same value as resolveValue, widened to Object for the base renderer.
        return resolveValue(context, property);
    }
}
