/*
 * Describes text-align-last to the ExpressionParser base: its name, slot index 241, a flag that is
 * always true, an auto default, and seven keywords mapping auto, start, end, left, right, center
 * and justify to shared Token constants.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class TextAlignLastProperty extends ExpressionParser {
    /**
     * Built once at class load and returned as the same object by getKeywords.
     */
    private static final StringDictionary2<Token> keywords;

    static {
        keywords = new StringDictionary2();
        keywords.put("auto", CssValues.Constants.autoKeyword);
        keywords.put("start", CssValues.Constants.startKeyword);
        keywords.put("end", CssValues.Constants.endKeyword);
        keywords.put("left", CssValues.Constants.leftKeyword);
        keywords.put("right", CssValues.Constants.rightKeyword);
        keywords.put("center", CssValues.Constants.centerKeyword);
        keywords.put("justify", CssValues.Constants.justifyKeyword);
    }

    @Override
    public String getName() {
        return "text-align-last";
    }

    @Override
    public int getIndex() {
        return 241;
    }

    @Override
    public boolean isEmpty() {
        // Returns true, unlike the false flag returned by properties such as display and top in
        // this package.
        return true;
    }

    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.autoKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }
}
