/*
 * Resolves a color for a named property: render passes the context and property to resolveValue,
 * which returns the inherited getColor result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resolvers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.render4.AbstractValueRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

public class DrawableResolver extends AbstractValueRenderer {
    protected Color2 resolveValue(RenderContext2 context, String property) {
        return getColor(context, property);
    }

    @Override
    protected Object render(RenderContext2 context, String property) {
        // The Color2 is returned as Object, the same render signature the other resolvers use.
        return resolveValue(context, property);
    }
}
