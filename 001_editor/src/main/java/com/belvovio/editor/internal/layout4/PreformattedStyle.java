/*
 * Styles a preformatted block with a monospace font and pre white-space. It switches to pre-wrap
 * when a wrap attribute is present, whatever its value.
 */
package com.belvovio.editor.internal.layout4;

final class PreformattedStyle extends BlockStyle2 {
    @Override
    protected final void applyElementStyle(StyleFlags flags, NamedStyleList collection) {
        collection.addOrReplace(new NamedPart("display", CssValue.BLOCK));
        collection.addOrReplace(new NamedPart("font-family", new CssFontFamilyValue(CssValue.MONOSPACE)));
        collection.addOrReplace(new NamedPart("white-space", CssValue.PRE));
        if (flags.getAttribute("wrap") != null) {
            collection.addOrReplace(new NamedPart("white-space", CssValue.PRE_WRAP));
        }

    }
}
