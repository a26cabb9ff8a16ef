/*
 * Describes the target-new property to the ExpressionParser base: its name, slot index 295, a flag
 * that is always false, a window default, and a dictionary holding window, tab and none.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class TargetNewProperty extends ExpressionParser {
    /**
     * TargetProperty looks up the parser at index 295, which is this class's own index, and uses
     * its getKeywords result to route identifiers to target-new.
     */
    private static final StringDictionary2<Token> keywords;

    static {
        keywords = new StringDictionary2();
        keywords.put("window", CssValues.Constants.windowKeyword);
        keywords.put("tab", CssValues.Constants.tabKeyword);
        keywords.put("none", CssValues.Constants.noneKeyword);
    }

    @Override
    public String getName() {
        return "target-new";
    }

    @Override
    public int getIndex() {
        return 295;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.windowKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }
}
