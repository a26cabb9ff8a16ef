/*
 * Describes drop-initial-value to LengthOrKeywordParser, with "initial" as both its sole keyword
 * and its default, and narrows parsing: resolve lets the base class parse the term, then checks
 * values of type id 1 before returning them.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants.Keywords;

public class DropInitialValueProperty extends LengthOrKeywordParser {
    /**
     * Shared static map, filled once when the class loads.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<>();
    
    static {
        keywords.put("initial", Keywords.INITIAL);
    }
    @Override
    public String getName() {
        return "drop-initial-value";
    }
    @Override
    public PropertyId getType() {
        return PropertyId.DROP_INITIAL_VALUE;
    }
    @Override
    public boolean isComplex() {
        return false;
    }
    @Override
    public CssValue getDefault() {
        return Keywords.INITIAL;
    }
    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
    
    public @Override
    CssValue resolve(CssTerm term, StyleResolver resolver) {
        CssValue value = super.resolve(term, resolver);
        // only kinds 23 and 1 are accepted for values of type 1
        if (value.getTypeId() == 1) {
            // The cast assumes every value with type id 1 is a CssProperty; values of any other
            // type id skip the check and are returned as they are.
            CssProperty property = (CssProperty) value;
            if (property.getKind() == 23)
                return value;
            
            if (property.getKind() == 1)
                return value;
            
            // Any other kind is rejected with an error built from the original term.
            throw fromToken(term);
        }
        return value;
    }
}
