/*
 * Makes an element a block with the shared common style, then in the after-step sets font-size to
 * 1.17 of unit code 7 and makes it bold.
 */
package com.belvovio.editor.internal.layout4;

final class DisplayFontStyle extends BlockStyle2 {
    @Override
    protected final void applyElementStyle(StyleFlags styleFlags, NamedStyleList styles) {
        // addOrReplace overwrites a display entry already in the list instead of adding a second
        // one.
        styles.addOrReplace(new NamedPart("display", CssValue.BLOCK));
        this.applyCommonStyle(styleFlags, styles, false);
    }

    @Override
    protected final void applyElementStyleAfter(StyleFlags styleFlags, NamedStyleList styles) {
        // Runs after the element style, so these two values replace any font-size or font-weight
        // set earlier in the same list.
        styles.addOrReplace(new NamedPart("font-size", new LengthValue(1.17D, 7)));
        styles.addOrReplace(new NamedPart("font-weight", CssValue.BOLD));
    }
}
