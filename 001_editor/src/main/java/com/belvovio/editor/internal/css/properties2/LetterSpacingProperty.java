/*
 * Defines letter-spacing with index 151, a normal default and normal as its only keyword, and
 * leaves parsing and resolution to PrimaryValueParser.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class LetterSpacingProperty extends PrimaryValueParser {
    /**
     * Holds the single normal entry; getKeywords returns this instance, not a copy.
     */
    private static final StringDictionary2<Token> KEYWORDS = new StringDictionary2<Token>();
    
    @Override() 
    public String getName() {
        return "letter-spacing";
    }
    
    @Override() 
    public int getIndex() {
        return 151;
    }
    
    @Override() 
    public boolean isEmpty() {
        return true;
    }
    
    @Override() 
    public Token getDefaultValue() {
        return CssValues.Constants.normalKeyword;
    }
    
    @Override() 
    public StringDictionary2<Token> getKeywords() {
        return LetterSpacingProperty.KEYWORDS;
    }
    
    static {
        // Registering normal here maps the keyword to the same token that getDefaultValue returns.
        LetterSpacingProperty.KEYWORDS.add("normal", CssValues.Constants.normalKeyword);
    }
}
