/*
 * Defines text-align-last as a keyword property that maps seven keywords to shared Keywords
 * constants, defaults to auto, and leaves parsing to InitialAwareParser using this dictionary.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants.Keywords;

/**
 * Represents the text-align-last property
 */
public class TextAlignLastProperty extends InitialAwareParser {

    /**
     * One static map is filled once at class load and shared by every instance; getDictionary
     * exposes it to other code.
     */
    private static KeywordMap<CssValue> keywordValues = new KeywordMap<CssValue>();
    static {
        keywordValues.add("auto", Keywords.AUTO);
        keywordValues.add("start", Keywords.START);
        keywordValues.add("end", Keywords.END);
        keywordValues.add("left", Keywords.LEFT);
        keywordValues.add("right", Keywords.RIGHT);
        keywordValues.add("center", Keywords.CENTER);
        // The key "justify" maps to Keywords.justifyAlign, not to a constant named JUSTIFY.
        keywordValues.add("justify", Keywords.justifyAlign);
    }

    @Override
    public String getName() {
        return "text-align-last";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.TEXT_ALIGN_LAST;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return Keywords.AUTO;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywordValues;
    }
}
