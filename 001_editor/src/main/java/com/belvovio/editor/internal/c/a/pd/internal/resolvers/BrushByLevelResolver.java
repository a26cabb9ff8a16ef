package com.belvovio.editor.internal.c.a.pd.internal.resolvers;

import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.c.a.pd.internal.render4.AbstractValueRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

/**
 * Represents brush by level.
 */
public class BrushByLevelResolver extends AbstractValueRenderer {
    /**
     * Resolve value.
     *
     * @param context  Rendering context.
     * @param property Property name.
     * @return Returns brush.
     */
    protected IBrush resolveValue(RenderContext2 context, String property) {
        // The level is read from the context's computed style on every call, so one property can
        // resolve to different brushes at different levels; the computed style must not be null.
        return getBrushByLevel(context, property, context.getComputedStyle2().getLevel());
    }

    /**
     * Render value.
     *
     * @param context  Rendering context.
     * @param property Property name.
     * @return {@link IBrush}.
     */
    @Override
    protected Object render(RenderContext2 context, String property) {
        // Same brush as resolveValue, widened to Object for the base renderer.
        return resolveValue(context, property);
    }
}
