/*
 * Describes the background-image property: name, index 21, a false isEmpty flag, the shared none
 * token as default, and a one-entry keyword table, with everything else inherited from
 * GradientParser.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.GradientParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class BackgroundImageProperty extends GradientParser {
    /**
     * Filled once by the static block below; getKeywords returns this same instance on every call,
     * not a copy.
     */
    private static final StringDictionary2<Token> KEYWORDS = new StringDictionary2<Token>();
    
    @Override() 
    public String getName() {
        return "background-image";
    }
    
    @Override() 
    public int getIndex() {
        return 21;
    }
    
    @Override() 
    public boolean isEmpty() {
        return false;
    }
    
    @Override() 
    public Token getDefaultValue() {
        return CssValues.Constants.noneKeyword;
    }
    
    @Override() 
    public StringDictionary2<Token> getKeywords() {
        return BackgroundImageProperty.KEYWORDS;
    }
    
    static {
        // This block runs after the field initializer because it comes later in the class, so
        // KEYWORDS already exists when none is added.
        BackgroundImageProperty.KEYWORDS.add("none", CssValues.Constants.noneKeyword);
    }
}
