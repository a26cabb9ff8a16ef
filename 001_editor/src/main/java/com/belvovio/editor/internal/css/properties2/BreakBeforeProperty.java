/*
 * Defines break-before as a keyword property with index 292 and an auto default. Its table has
 * thirteen keywords covering page, side, column and region breaks and their avoid forms, and all
 * other behaviour comes from ExpressionParser.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class BreakBeforeProperty extends ExpressionParser {
    /**
     * Maps each keyword spelling to its shared token constant. getKeywords returns this table
     * itself rather than a copy, so every caller reads the same entries.
     */
    private static final StringDictionary2<Token> KEYWORDS = new StringDictionary2<Token>();
    
    @Override() 
    public String getName() {
        return "break-before";
    }
    
    @Override() 
    public int getIndex() {
        return 292;
    }
    
    @Override() 
    public boolean isEmpty() {
        return false;
    }
    
    @Override() 
    public Token getDefaultValue() {
        // auto is also a key in the table, so the default and the table entry for auto are the
        // same token instance.
        return CssValues.Constants.autoKeyword;
    }
    
    @Override() 
    public StringDictionary2<Token> getKeywords() {
        return BreakBeforeProperty.KEYWORDS;
    }
    
    static {
        // Static initializers run in textual order at class initialization. This block follows the
        // field declaration, so KEYWORDS is constructed here; moved above the field, it would find
        // KEYWORDS still null.
        BreakBeforeProperty.KEYWORDS.add("auto", CssValues.Constants.autoKeyword);
        BreakBeforeProperty.KEYWORDS.add("avoid", CssValues.Constants.avoidKeyword);
        BreakBeforeProperty.KEYWORDS.add("always", CssValues.Constants.alwaysKeyword);
        BreakBeforeProperty.KEYWORDS.add("page", CssValues.Constants.pageKeyword);
        BreakBeforeProperty.KEYWORDS.add("left", CssValues.Constants.leftKeyword);
        BreakBeforeProperty.KEYWORDS.add("right", CssValues.Constants.rightKeyword);
        BreakBeforeProperty.KEYWORDS.add("recto", CssValues.Constants.rectoKeyword);
        BreakBeforeProperty.KEYWORDS.add("verso", CssValues.Constants.versoKeyword);
        BreakBeforeProperty.KEYWORDS.add("column", CssValues.Constants.columnKeyword);
        BreakBeforeProperty.KEYWORDS.add("region", CssValues.Constants.regionKeyword);
        BreakBeforeProperty.KEYWORDS.add("avoid-page", CssValues.Constants.avoidPageKeyword);
        BreakBeforeProperty.KEYWORDS.add("avoid-column", CssValues.Constants.avoidColumnKeyword);
        BreakBeforeProperty.KEYWORDS.add("avoid-region", CssValues.Constants.avoidRegionKeyword);
    }
}
