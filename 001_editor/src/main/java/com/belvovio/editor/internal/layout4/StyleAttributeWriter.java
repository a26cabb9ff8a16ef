/*
 * Styles the element as a block in a monospace font with white space preserved, replacing any
 * existing entries.
 */
package com.belvovio.editor.internal.layout4;

final class StyleAttributeWriter extends BlockStyle2 {
    @Override
    protected final void applyElementStyle(StyleFlags styleFlags, NamedStyleList style) {
        style.addOrReplace(new NamedPart("display", CssValue.BLOCK));
        style.addOrReplace(new NamedPart("font-family", new CssFontFamilyValue(CssValue.MONOSPACE)));
        style.addOrReplace(new NamedPart("white-space", CssValue.PRE));
    }
}
