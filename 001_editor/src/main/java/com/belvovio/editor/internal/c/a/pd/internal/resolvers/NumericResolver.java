package com.belvovio.editor.internal.c.a.pd.internal.resolvers;

import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Numeric;
import com.belvovio.editor.internal.c.a.pd.internal.render4.AbstractValueRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

/**
 * Represents numeric resolver.
 */
public class NumericResolver extends AbstractValueRenderer {
    /**
     * Resolve value.
     *
     * @param context  Rendering context.
     * @param property Property name.
     * @return Returns numeric value.
     */
    protected Numeric resolveValue(RenderContext2 context, String property) {
        // Returns the Numeric from getNumeric for this property unchanged; any unit handling
        // belongs to that helper, not this class.
        return getNumeric(context, property);
    }

    /**
     * Render value.
     *
     * @param context  Rendering context.
     * @param property Property name.
     * @return Returns numeric value.
     */
    @Override
    protected Object render(RenderContext2 context, String property) {
        // Same object as resolveValue, widened to Object for the base renderer.
        return resolveValue(context, property);
    }
}
