/*
 * Defines hyphens with index 143, a manual default and the keywords none, manual and auto, and
 * inherits all other behaviour from ExpressionParser.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class HyphensProperty extends ExpressionParser {
    /**
     * Filled by the static block and returned as the same instance by getKeywords.
     */
    private static final StringDictionary2<Token> KEYWORDS = new StringDictionary2<Token>();
    
    @Override() 
    public String getName() {
        return "hyphens";
    }
    
    @Override() 
    public int getIndex() {
        return 143;
    }
    
    @Override() 
    public boolean isEmpty() {
        // Returns true, whereas break-before and column-fill return false.
        return true;
    }
    
    @Override() 
    public Token getDefaultValue() {
        return CssValues.Constants.manualKeyword;
    }
    
    @Override() 
    public StringDictionary2<Token> getKeywords() {
        return HyphensProperty.KEYWORDS;
    }
    
    static {
        // manual is among these entries, so the table maps it to the same constant that
        // getDefaultValue returns.
        HyphensProperty.KEYWORDS.add("none", CssValues.Constants.noneKeyword);
        HyphensProperty.KEYWORDS.add("manual", CssValues.Constants.manualKeyword);
        HyphensProperty.KEYWORDS.add("auto", CssValues.Constants.autoKeyword);
    }
}
