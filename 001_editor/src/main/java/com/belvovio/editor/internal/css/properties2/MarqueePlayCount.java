/*
 * Declares marquee-play-count for the PrimaryValueParser base, with a default of the length1
 * constant, no inheritance and a keyword table that holds only infinite.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues.Constants;
import com.belvovio.editor.internal.css.internal.values.Token;

public class MarqueePlayCount extends PrimaryValueParser {
    private static final StringDictionary2<Token> keywords = new StringDictionary2<>();

    @Override
    public String getName() {
        return "marquee-play-count";
    }

    @Override
    public int getIndex() {
        return 170;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        // The default is the shared length1 constant rather than a keyword.
        return Constants.length1;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }

    static {
        // Since the table has one entry, infinite is the only identifier it can resolve.
        keywords.put("infinite", Constants.infiniteKeyword);
    }
}
