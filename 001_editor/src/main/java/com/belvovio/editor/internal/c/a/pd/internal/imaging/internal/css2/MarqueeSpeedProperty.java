/*
 * Describes the marquee-speed property by name and PropertyId, with a three-keyword table exposed
 * through getValueRegistry and normal as the default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

public class MarqueeSpeedProperty extends CssValueParser {
    /**
     * Maps slow, normal and fast to shared constants; filled once in the static block and shared
     * by every instance.
     */
    private static KeywordMap<CssValue> speedKeywords = new KeywordMap<CssValue>();

    static {
        speedKeywords.put("slow", CssConstants.Values.keywordSlow);
        speedKeywords.put("normal", CssConstants.Values.keywordNormal);
        speedKeywords.put("fast", CssConstants.Values.keywordFast);

    }

    @Override
    public String getName() {
        return "marquee-speed";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.MARQUEE_SPEED;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // normal is also an entry in the table, so the default is a value a declaration could set
        // explicitly.
        return CssConstants.Values.keywordNormal;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return speedKeywords;
    }
}
