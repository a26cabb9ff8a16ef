package com.belvovio.editor.internal.c.a.pd.internal.resolvers;

import com.belvovio.editor.internal.c.a.pd.internal.render4.AbstractValueRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

/**
 * Represents int by X resolver.
 */
public class IntegerByXResolver extends AbstractValueRenderer {
    /**
     * Resolve value.
     *
     * @param context  Rendering context.
     * @param property Property name.
     * @return Returns int by X value.
     */
    protected Integer resolveValue(RenderContext2 context, String property) {
        // Uses the X variant, getIntegerByX; IntegerByYResolver is the Y counterpart, so keep the
        // two in step when changing either.
        return getIntegerByX(context, property);
    }

    /**
     * Render value.
     *
     * @param context  Rendering context.
     * @param property Property name.
     * @return Returns value.
     */
    @Override
    protected Object render(RenderContext2 context, String property) {
        // Same value as resolveValue, widened to Object for the base renderer.
        return resolveValue(context, property);
    }
}
