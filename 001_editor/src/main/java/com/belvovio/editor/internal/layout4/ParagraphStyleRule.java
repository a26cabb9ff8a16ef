package com.belvovio.editor.internal.layout4;

/**
 * Style rule that makes the element a block and applies the style flags, then sets bold text at
 * size 0.83 in unit 7.
 */
final class ParagraphStyleRule extends BlockStyle2 {
    @Override
    protected final void applyElementStyle(StyleFlags flags, NamedStyleList styles) {
        // addOrReplace keeps one part per name, so a later part with the same name replaces this
        // one.
        styles.addOrReplace(new NamedPart("display", CssValue.BLOCK));
        this.applyStyleFlags(flags, styles, false);
    }

    @Override
    protected final void applyElementStyleAfter(StyleFlags flags, NamedStyleList styles) {
        styles.addOrReplace(new NamedPart("font-size", new LengthValue(0.83D, 7)));
        styles.addOrReplace(new NamedPart("font-weight", CssValue.BOLD));
    }
}
