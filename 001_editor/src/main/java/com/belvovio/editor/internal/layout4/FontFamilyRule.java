/*
 * Style rule that adds the monospace font-family declaration, replacing any earlier one, whatever
 * the flags are.
 */
package com.belvovio.editor.internal.layout4;

final class FontFamilyRule extends BlockStyle2 {
    @Override
    protected final void applyElementStyle(StyleFlags flags, NamedStyleList declarations) {
        declarations.addOrReplace(new NamedPart("font-family", new CssFontFamilyValue(CssValue.MONOSPACE)));
    }
}
