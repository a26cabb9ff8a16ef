/*
 * Defines text-space-collapse with index 259, a collapse default and three keywords, and takes all
 * other behaviour from ExpressionParser.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class TextSpaceCollapseProperty extends ExpressionParser {
    /**
     * Shared across instances; getKeywords returns it directly, so every caller reads the same
     * table.
     */
    private static final StringDictionary2<Token> KEYWORDS = new StringDictionary2<Token>();
    
    @Override() 
    public String getName() {
        return "text-space-collapse";
    }
    
    @Override() 
    public int getIndex() {
        return 259;
    }
    
    @Override() 
    public boolean isEmpty() {
        return true;
    }
    
    @Override() 
    public Token getDefaultValue() {
        // collapse is the first table entry, so the table and the default refer to one token.
        return CssValues.Constants.collapseKeyword;
    }
    
    @Override() 
    public StringDictionary2<Token> getKeywords() {
        return TextSpaceCollapseProperty.KEYWORDS;
    }
    
    static {
        // Entries are added once at class initialization. preserve and preserve-breaks are
        // separate keys with separate tokens.
        TextSpaceCollapseProperty.KEYWORDS.add("collapse", CssValues.Constants.collapseKeyword);
        TextSpaceCollapseProperty.KEYWORDS.add("preserve", CssValues.Constants.preserveKeyword);
        TextSpaceCollapseProperty.KEYWORDS.add("preserve-breaks", CssValues.Constants.preserveBreaksKeyword);
    }
}
