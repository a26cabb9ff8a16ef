/*
 * Resolves a CSS value for rendering: render hands the call to resolveValue, which takes it from
 * the inherited getStyleValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resolvers;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.render4.AbstractValueRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;

public class CssStyleResolver extends AbstractValueRenderer {
    protected CSSValue resolveValue(RenderContext2 context, String property) {
        // The property name is not passed on, so the result depends on the context alone.
        return getStyleValue(context);
    }

    @Override
    protected Object render(RenderContext2 context, String property) {
        return resolveValue(context, property);
    }
}
