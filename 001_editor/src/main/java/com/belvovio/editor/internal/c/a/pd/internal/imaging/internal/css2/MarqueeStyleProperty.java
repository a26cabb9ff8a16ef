/*
 * Describes the marquee-style property by name and PropertyId, exposes a three-keyword table
 * through getValueRegistry, and defaults to scroll.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

public class MarqueeStyleProperty extends CssValueParser {
    /**
     * Maps scroll, slide and alternate to shared constants; filled once in the static block and
     * shared by every instance of the class.
     */
    private static KeywordMap<CssValue> styleKeywords = new KeywordMap<CssValue>();

    static {
        styleKeywords.put("scroll", CssConstants.Values.keywordScroll);
        styleKeywords.put("slide", CssConstants.Values.keywordSlide);
        styleKeywords.put("alternate", CssConstants.Values.keywordAlternate);

    }

    @Override
    public String getName() {
        return "marquee-style";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.MARQUEE_STYLE;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // The default is the same constant the table maps scroll to, so a default and an explicit
        // scroll are the same object.
        return CssConstants.Values.keywordScroll;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return styleKeywords;
    }
}
