package com.belvovio.editor.internal.layout4;

/**
 Applies the default font family style to all elements.
 */
final class DefaultFontFamilyStyle extends BlockStyle2 {
    /**
     Applies the style.
     */
    @Override
    protected final void applyElementStyle(StyleFlags flags, NamedStyleList styles) {
        // Do nothing
    }

    @Override
    protected final void applyElementStyleAfter(StyleFlags flags, NamedStyleList styles) {
        // Runs in the after-pass with addOrReplace, so sans-serif replaces any font-family set
        // earlier for the element.
        styles.addOrReplace(new NamedPart("font-family", new CssFontFamilyValue(new TextValue("sans-serif"))));
    }
}
