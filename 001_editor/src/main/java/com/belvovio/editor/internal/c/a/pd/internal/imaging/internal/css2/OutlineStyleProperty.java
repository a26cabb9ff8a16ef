/*
 * Defines the outline-style property as a keyword-only property. It gives its CssValueParser base
 * a name, a descriptor, a default of none and a registry that maps ten style keywords to shared
 * constant values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class OutlineStyleProperty extends CssValueParser {
    /**
     * Shared by all instances and filled once by the static block below. Each keyword maps to a
     * single constant object, so other code can compare computed values by identity, as
     * OutlineWidthProperty does with none and hidden.
     */
    private static KeywordMap<CssValue> KEYWORDS = new KeywordMap();

    public OutlineStyleProperty() {
    }

    @Override
    public String getName() {
        return "outline-style";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.OUTLINE_STYLE;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // Starting from none matters to outline-width: OutlineWidthProperty computes its width as
        // zero while the computed style is none.
        return CssConstants.Values.keywordNone;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return KEYWORDS;
    }

    static {
        // Keys are the lower-case keyword spellings. Hidden maps to the same keywordHidden
        // constant used by the overflow properties.
        KEYWORDS.put("none", CssConstants.Values.keywordNone);
        KEYWORDS.put("hidden", CssConstants.Values.keywordHidden);
        KEYWORDS.put("dotted", CssConstants.Values.keywordDotted);
        KEYWORDS.put("dashed", CssConstants.Values.keywordDashed);
        KEYWORDS.put("solid", CssConstants.Values.keywordSolid);
        KEYWORDS.put("double", CssConstants.Values.keywordDouble);
        KEYWORDS.put("groove", CssConstants.Values.keywordGroove);
        KEYWORDS.put("ridge", CssConstants.Values.keywordRidge);
        KEYWORDS.put("inset", CssConstants.Values.keywordInset);
        KEYWORDS.put("outset", CssConstants.Values.keywordOutset);
    }
}
