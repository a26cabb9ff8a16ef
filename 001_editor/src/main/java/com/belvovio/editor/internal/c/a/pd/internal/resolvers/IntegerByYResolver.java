package com.belvovio.editor.internal.c.a.pd.internal.resolvers;

import com.belvovio.editor.internal.c.a.pd.internal.render4.AbstractValueRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

/**
 * Represents integer by Y renderer.
 */
public class IntegerByYResolver extends AbstractValueRenderer {
    /**
     * Resolve value.
     *
     * @param context  Rendering context.
     * @param property Property name.
     * @return Returns resolved value.
     */
    protected Integer resolveValue(RenderContext2 context, String property) {
        // Uses the Y variant, getIntegerByY; IntegerByXResolver is the X counterpart, so keep the
        // two in step when changing either.
        return getIntegerByY(context, property);
    }

    /**
     * Render value.
     *
     * @param context  Rendering context.
     * @param property Property name.
     * @return Returns property value.
     */
    @Override
    protected Object render(RenderContext2 context, String property) {
        // Same value as resolveValue, widened to Object for the base renderer.
        return resolveValue(context, property);
    }
}
