/*
 * Adds one font-weight declaration with the CssKeyword.FONT_WEIGHT value and does not read the
 * style source.
 */
package com.belvovio.editor.internal.c.a.w;

/**
 * CSS property resolver for {@code font-weight}.
 */
final class FontWeightStyle extends CssPropertyWriter {
    @Override
    protected final void writeProperties(StyleSource render, CssDeclarationList state) {
        state.add(new CssDeclaration("font-weight", CssKeyword.FONT_WEIGHT));
    }
}
