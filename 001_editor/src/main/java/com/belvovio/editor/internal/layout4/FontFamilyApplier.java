package com.belvovio.editor.internal.layout4;

/**
 * Sets a monospace font family.
 */
final class FontFamilyApplier extends BlockStyle2 {

    /**
     * Applies the element specific formatting.
     *
     * @param fmt The current formatting.
     * @param style The current CSS style collection.
     */
    @Override
    protected final void applyElementStyle(StyleFlags fmt, StyleStyles style) {
        // addOrReplace overwrites any font-family already in the collection, so monospace always
        // wins here.
        style.addOrReplace(new NamedPart("font-family", new CssFontFamilyValue(CssValue.MONOSPACE)));
    }
}
