package com.belvovio.editor.internal.c.a.pd.internal.fonts;

/**
 * The font values a font lookup matches against (FontProperties implements it): size, style,
 * weight and the variant-caps flag.
 */
public interface IFontProperties {

    /**
     * 2 for small caps, 1 otherwise.
     */
    int getVariantCaps();

    int getSize();

    byte getStyle();

    int getWeight();
}
