package com.belvovio.editor.internal.c.a.pd.internal.resolvers;

import com.belvovio.editor.internal.c.a.pd.internal.layout10.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.render4.AbstractValueRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

/**
 * Represents element resolver.
 */
public class ElementResolver extends AbstractValueRenderer {
    /**
     * Resolve value.
     *
     * @param context  Rendering context.
     * @param property Property name.
     * @return Returns element.
     */
    protected Element2 resolveValue(RenderContext2 context, String property) {
        // Looks the property up as a layout Element2 through getElement and returns it unchanged,
        // null included.
        return getRenderedElement(context, property);
    }

    /**
     * Render value.
     *
     * @param context  Rendering context.
     * @param property Property name.
     * @return Returns element.
     */
    @Override
    protected Object render(RenderContext2 context, String property) {
        // Same element as resolveValue, widened to Object for the base renderer.
        return resolveValue(context, property);
    }
}
