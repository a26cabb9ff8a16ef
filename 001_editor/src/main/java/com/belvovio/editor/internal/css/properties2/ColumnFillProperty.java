/*
 * Defines column-fill with index 74, keywords auto and balance, and balance as the default, and
 * inherits the rest from ExpressionParser.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class ColumnFillProperty extends ExpressionParser {
    /**
     * One table shared by all instances and handed out directly by getKeywords.
     */
    private static final StringDictionary2<Token> KEYWORDS = new StringDictionary2<Token>();
    
    @Override() 
    public String getName() {
        return "column-fill";
    }
    
    @Override() 
    public int getIndex() {
        return 74;
    }
    
    @Override() 
    public boolean isEmpty() {
        return false;
    }
    
    @Override() 
    public Token getDefaultValue() {
        // balance is one of the two table entries, so the table maps it to the same constant that
        // this method returns as the default.
        return CssValues.Constants.balanceKeyword;
    }
    
    @Override() 
    public StringDictionary2<Token> getKeywords() {
        return ColumnFillProperty.KEYWORDS;
    }
    
    static {
        // Both entries are added once, when the class initializes.
        ColumnFillProperty.KEYWORDS.add("auto", CssValues.Constants.autoKeyword);
        ColumnFillProperty.KEYWORDS.add("balance", CssValues.Constants.balanceKeyword);
    }
}
