/*
 * Keyword-only property for overflow-x. It accepts visible, hidden, scroll and auto, defaults to
 * visible, and receives the first value when the overflow shorthand is expanded.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class OverflowXProperty extends CssValueParser {
    /**
     * One static registry shared by every instance; the static block fills it when the class
     * loads.
     */
    private static KeywordMap<CssValue> KEYWORDS = new KeywordMap();

    public OverflowXProperty() {
    }

    @Override
    public String getName() {
        return "overflow-x";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.OVERFLOW_X;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // Visible is the value reported as this property's default, and it is also one of the
        // accepted keywords.
        return CssConstants.Values.keywordVisible;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return KEYWORDS;
    }

    static {
        // The same four keywords and constants as OverflowYProperty, so a given keyword gives the
        // identical object on both axes.
        KEYWORDS.put("visible", CssConstants.Values.keywordVisible);
        KEYWORDS.put("hidden", CssConstants.Values.keywordHidden);
        KEYWORDS.put("scroll", CssConstants.Values.keywordScroll);
        KEYWORDS.put("auto", CssConstants.Values.keywordAuto);
    }
}
