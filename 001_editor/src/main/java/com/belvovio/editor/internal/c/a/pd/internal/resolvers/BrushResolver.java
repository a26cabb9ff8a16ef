package com.belvovio.editor.internal.c.a.pd.internal.resolvers;

import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.c.a.pd.internal.render4.AbstractValueRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

/**
 * Represents brush resolver.
 */
public class BrushResolver extends AbstractValueRenderer {
    /**
     * Resolve value.
     *
     * @param context  Rendering context.
     * @param property Property name.
     * @return Returns brush
     */
    protected IBrush resolveValue(RenderContext2 context, String property) {
        // Passes through whatever the inherited getBrush returns for this property, null included;
        // no default or conversion is applied here.
        return getBrush(context, property);
    }

    /**
     * Render value.
     *
     * @param context  Rendering context.
     * @param property Property name.
     * @return Returns brush value.
     */
    @Override
    protected Object render(RenderContext2 context, String property) {
        // Adds nothing to resolveValue; the brush is only widened to Object for the base renderer.
        return resolveValue(context, property);
    }
}
