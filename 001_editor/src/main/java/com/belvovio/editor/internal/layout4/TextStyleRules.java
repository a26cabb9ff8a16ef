/*
 * Sets vertical-align to super and line-height to normal in the first pass, then font-size to
 * smaller in the later pass, each through addOrReplace.
 */
package com.belvovio.editor.internal.layout4;

final class TextStyleRules extends BlockStyle2
{
    @Override
    protected final void applyElementStyle(StyleFlags flags, NamedStyleList styles) {
        styles.addOrReplace(new NamedPart("vertical-align", CssValue.SUPER));
        styles.addOrReplace(new NamedPart("line-height", CssValue.NORMAL));
    }

    @Override
    protected final void applyElementStyleAfter(StyleFlags flags, NamedStyleList styles) {
        styles.addOrReplace(new NamedPart("font-size", CssValue.SMALLER));
    }
}
