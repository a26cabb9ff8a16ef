/*
 * Defines drop-initial-before-align with index 97, a caps-height default and a table of thirteen
 * alignment keywords, and takes all other behaviour from ExpressionParser.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class DropInitialBeforeAlignProperty extends ExpressionParser {
    /**
     * Maps keyword text to shared constants from CssValues.Constants. getKeywords returns the
     * table itself, so every caller sees exactly the entries added below.
     */
    private static final StringDictionary2<Token> KEYWORDS = new StringDictionary2<Token>();
    
    @Override() 
    public String getName() {
        return "drop-initial-before-align";
    }
    
    @Override() 
    public int getIndex() {
        return 97;
    }
    
    @Override() 
    public boolean isEmpty() {
        return false;
    }
    
    @Override() 
    public Token getDefaultValue() {
        // caps-height is the last entry in the table, so the table maps it to the same constant
        // that serves as the default.
        return CssValues.Constants.capsHeightKeyword;
    }
    
    @Override() 
    public StringDictionary2<Token> getKeywords() {
        return DropInitialBeforeAlignProperty.KEYWORDS;
    }
    
    static {
        // Filled once when the class initializes. The block follows the field declaration, so the
        // table exists before the first add.
        DropInitialBeforeAlignProperty.KEYWORDS.add("baseline", CssValues.Constants.baselineKeyword);
        DropInitialBeforeAlignProperty.KEYWORDS.add("use-script", CssValues.Constants.useScriptKeyword);
        // The edge keywords come in a plain form and a text- form, and each form maps to its own
        // distinct constant.
        DropInitialBeforeAlignProperty.KEYWORDS.add("before-edge", CssValues.Constants.beforeEdgeKeyword);
        DropInitialBeforeAlignProperty.KEYWORDS.add("text-before-edge", CssValues.Constants.textBeforeEdgeKeyword);
        DropInitialBeforeAlignProperty.KEYWORDS.add("after-edge", CssValues.Constants.afterEdgeKeyword);
        DropInitialBeforeAlignProperty.KEYWORDS.add("text-after-edge", CssValues.Constants.textAfterEdgeKeyword);
        DropInitialBeforeAlignProperty.KEYWORDS.add("central", CssValues.Constants.centralKeyword);
        DropInitialBeforeAlignProperty.KEYWORDS.add("middle", CssValues.Constants.middleKeyword);
        DropInitialBeforeAlignProperty.KEYWORDS.add("ideographic", CssValues.Constants.ideographicKeyword);
        DropInitialBeforeAlignProperty.KEYWORDS.add("alphabetic", CssValues.Constants.alphabeticKeyword);
        DropInitialBeforeAlignProperty.KEYWORDS.add("hanging", CssValues.Constants.hangingKeyword);
        DropInitialBeforeAlignProperty.KEYWORDS.add("mathematical", CssValues.Constants.mathematicalKeyword);
        DropInitialBeforeAlignProperty.KEYWORDS.add("caps-height", CssValues.Constants.capsHeightKeyword);
    }
}
