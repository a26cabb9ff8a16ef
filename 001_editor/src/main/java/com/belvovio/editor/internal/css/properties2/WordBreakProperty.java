/*
 * Defines word-break with index 286, a normal default and the keywords normal, keep-all and
 * break-all, and inherits all other behaviour from ExpressionParser.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class WordBreakProperty extends ExpressionParser {
    /**
     * Populated by the static block, which must stay below this declaration so the table is
     * constructed before any entry is added.
     */
    private static final StringDictionary2<Token> KEYWORDS = new StringDictionary2<Token>();
    
    @Override() 
    public String getName() {
        return "word-break";
    }
    
    @Override() 
    public int getIndex() {
        return 286;
    }
    
    @Override() 
    public boolean isEmpty() {
        return true;
    }
    
    @Override() 
    public Token getDefaultValue() {
        // normal is also a table key, so the default and the table entry share one token.
        return CssValues.Constants.normalKeyword;
    }
    
    @Override() 
    public StringDictionary2<Token> getKeywords() {
        return WordBreakProperty.KEYWORDS;
    }
    
    static {
        WordBreakProperty.KEYWORDS.add("normal", CssValues.Constants.normalKeyword);
        WordBreakProperty.KEYWORDS.add("keep-all", CssValues.Constants.keepAllKeyword);
        WordBreakProperty.KEYWORDS.add("break-all", CssValues.Constants.breakAllKeyword);
    }
}
