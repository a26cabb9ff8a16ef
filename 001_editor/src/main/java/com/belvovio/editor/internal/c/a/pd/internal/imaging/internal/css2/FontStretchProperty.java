/*
 * Declares the font-stretch property on a CssValueParser base, with eight width keywords from
 * ultra-condensed to ultra-expanded in a static registry and KEYWORD_NORMAL as the default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Represents font-stretch css property.
 */
public class FontStretchProperty extends CssValueParser {
    /**
     * FontShorthandProperty reads this same map through getValueRegistry to route shorthand
     * keywords to font-stretch, so an entry added here also changes that routing. The map has no
     * "normal" entry, so in the shorthand a bare normal cannot reach the stretch list through this
     * map.
     */
    private static KeywordMap<CssValue> STRETCH_VALUES = new KeywordMap<CssValue>();

    static {
        STRETCH_VALUES.put("ultra-condensed", CssConstants.Values.ULTRA_CONDENSED);
        STRETCH_VALUES.put("extra-condensed", CssConstants.Values.EXTRA_CONDENSED);
        STRETCH_VALUES.put("condensed", CssConstants.Values.CONDENSED);
        STRETCH_VALUES.put("semi-condensed", CssConstants.Values.SEMI_CONDENSED);
        STRETCH_VALUES.put("semi-expanded", CssConstants.Values.SEMI_EXPANDED);
        STRETCH_VALUES.put("expanded", CssConstants.Values.EXPANDED);
        STRETCH_VALUES.put("extra-expanded", CssConstants.Values.EXTRA_EXPANDED);
        STRETCH_VALUES.put("ultra-expanded", CssConstants.Values.ULTRA_EXPANDED);
    }

    @Override
    public String getName() {
        return "font-stretch";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.FONT_STRETCH;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Values.KEYWORD_NORMAL;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return STRETCH_VALUES;
    }
}
