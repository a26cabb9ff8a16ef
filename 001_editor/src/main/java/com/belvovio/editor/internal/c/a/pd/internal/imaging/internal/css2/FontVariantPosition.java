/*
 * Parses the font-variant-position property with a three-keyword table. The inherited
 * CssValueParser does the resolution, and this class contributes the name, PropertyId, default
 * normal, and static map.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class FontVariantPosition extends CssValueParser {
    /**
     * Filled once in the static initializer and shared by every instance through getValueRegistry.
     */
    private static KeywordMap<CssValue> keywords;

    @Override
    public String getName() {
        return "font-variant-position";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.FONT_VARIANT_POSITION;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    /**
     * Identical to the constant registered for "normal", so the default and an explicit normal are
     * the same instance.
     */
    @Override
    public CssValue getDefault() {
        return CssConstants.Values.keywordNormal;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }

    static {
        // Only normal, sub and super are registered.
        keywords = new KeywordMap<>();
        keywords.put("normal", CssConstants.Values.keywordNormal);
        keywords.put("sub", CssConstants.Values.keywordSub);
        keywords.put("super", CssConstants.Values.keywordSuper);
    }
}
