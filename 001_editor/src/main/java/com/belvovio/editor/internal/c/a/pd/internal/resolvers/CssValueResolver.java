/*
 * Resolves a CSS value for a named property: render passes the context and property to
 * resolveValue, which returns the inherited getCssValue result unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resolvers;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.render4.AbstractValueRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

public class CssValueResolver extends AbstractValueRenderer {
    protected CSSValue resolveValue(RenderContext2 context, String property) {
        return getCssValue(context, property);
    }

    @Override
    protected Object render(RenderContext2 context, String property) {
        // The CSSValue is returned as Object to fit the render signature.
        return resolveValue(context, property);
    }
}
