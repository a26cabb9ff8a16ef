/*
 * An element style that adds display block before the default styles are applied, then afterwards
 * sets a bold font weight and a font size of LengthValue(1, 7).
 */
package com.belvovio.editor.internal.layout4;

final class DisplayBlockStyle extends BlockStyle2 {

    @Override
    protected final void applyElementStyle(StyleFlags flags, NamedStyleList styles) {
        styles.addOrReplace(new NamedPart("display", CssValue.BLOCK));
        applyDefaultStyles(flags, styles, false);
    }

    @Override
    protected final void applyElementStyleAfter(StyleFlags flags, NamedStyleList styles) {
        styles.addOrReplace(new NamedPart("font-size", new LengthValue(1d, 7)));
        styles.addOrReplace(new NamedPart("font-weight", CssValue.BOLD));
    }
}
