/*
 * Declares drop-initial-after-align: its name, fixed index, baseline as default, and a static
 * table of twelve alignment keywords that the inherited expression parsing reads through
 * getKeywords. The table is filled once by the static initializer and is shared, not copied, by
 * every instance.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class DropInitialAfterAlignProperty extends ExpressionParser {

    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();

    @Override
    public String getName() {
        return "drop-initial-after-align";
    }

    @Override
    public int getIndex() {
        return 95;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        // The default token is the same constant registered for baseline below, so a default value
        // and an explicit baseline are one token by identity.
        return CssValues.Constants.baselineKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }

    static {
        keywords.add("baseline", CssValues.Constants.baselineKeyword);
        keywords.add("use-script", CssValues.Constants.useScriptKeyword);
        // Edge keywords come in plain and text-prefixed pairs, with each spelling mapped to its
        // own constant.
        keywords.add("before-edge", CssValues.Constants.beforeEdgeKeyword);
        keywords.add("text-before-edge", CssValues.Constants.textBeforeEdgeKeyword);
        keywords.add("after-edge", CssValues.Constants.afterEdgeKeyword);
        keywords.add("text-after-edge", CssValues.Constants.textAfterEdgeKeyword);
        keywords.add("central", CssValues.Constants.centralKeyword);
        keywords.add("middle", CssValues.Constants.middleKeyword);
        keywords.add("ideographic", CssValues.Constants.ideographicKeyword);
        keywords.add("alphabetic", CssValues.Constants.alphabeticKeyword);
        keywords.add("hanging", CssValues.Constants.hangingKeyword);
        keywords.add("mathematical", CssValues.Constants.mathematicalKeyword);
    }
}
