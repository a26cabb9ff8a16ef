package com.belvovio.editor.internal.c.a.pd.internal.resolvers;

import com.belvovio.editor.internal.c.a.pd.internal.render4.AbstractValueRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

/**
 * Represents integer renderer.
 */
public class IntegerResolver extends AbstractValueRenderer {
    /**
     * Resolve value.
     *
     * @param context  Rendering context.
     * @param property Property name.
     * @return Returns integer value.
     */
    protected Integer resolveValue(RenderContext2 context, String property) {
        // The getInteger result comes back as a boxed Integer, unchanged; no clamping or default
        // is applied here.
        return getInteger(context, property);
    }

    /**
     * Render value.
     *
     * @param context  Rendering context.
     * @param property Property name.
     * @return Returns integer value.
     */
    @Override
    protected Object render(RenderContext2 context, String property) {
        // Same value as resolveValue, widened to Object for the base renderer.
        return resolveValue(context, property);
    }
}
