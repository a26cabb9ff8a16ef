/*
 * Defines the speak-as property as a LengthOrKeywordParser with a static keyword map of normal,
 * spell-out, digits, literal-punctuation and no-punctuation. It does not override resolve(), so
 * terms are handled entirely by the parent, which reads the map through getDictionary(). The
 * default is NORMAL.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;

public class SpeakAs extends LengthOrKeywordParser {

    /**
     * Built once in the static initializer and shared across instances.
     */
    private static KeywordMap<CssValue> keywords;

    static {
        keywords = new KeywordMap<CssValue>();
        keywords.put("normal", CssConstants.Keywords.NORMAL);
        keywords.put("spell-out", CssConstants.Keywords.spellOutValue);
        keywords.put("digits", CssConstants.Keywords.digitsValue);
        keywords.put("literal-punctuation", CssConstants.Keywords.LITERAL_PUNCTUATION);
        keywords.put("no-punctuation", CssConstants.Keywords.NO_PUNCTUATION);
    }

    @Override
    public String getName() {

        return "speak-as";
    }

    @Override
    public PropertyId getType() {

        return PropertyId.SPEAK_AS;
    }

    @Override
    public boolean isComplex() {

        return true;
    }

    @Override
    public CssValue getDefault() {

        // NORMAL is also the value the normal keyword resolves to.
        return CssConstants.Keywords.NORMAL;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {

        return keywords;
    }

}
