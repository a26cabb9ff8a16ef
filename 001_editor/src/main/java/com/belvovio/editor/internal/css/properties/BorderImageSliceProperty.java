/*
 * Resolves border-image-slice. Each linked term goes through the inherited length-or-keyword
 * parsing and becomes one entry of a result list. The only keyword it adds is fill, and the
 * default is a list holding the hundred-percent value.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;

public class BorderImageSliceProperty extends LengthOrKeywordParser {
    /**
     * The border-image shorthand looks in this map, so fill is the only keyword it routes to
     * slice. Numeric slice values reach slice by their position instead.
     */
    private static KeywordMap<CssValue> keywordValues = new KeywordMap<CssValue>();
    static {
        // Keyword lookups test for a non-null value, so every keyword maps to one.
        keywordValues.add("fill", Keywords.FILL);
    }

    @Override
    public String getName() {
        return "border-image-slice";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.BORDER_IMAGE_SLICE;
    }


    @Override
    public boolean isComplex() {
        return true;
    }


    @Override
    public CssValue getDefault() {
        return new CssValueList(Keywords.HUNDRED_PERCENT);
    }


    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywordValues;
    }


    @Override
    public CssValue resolve(CssTerm value, StyleResolver resolver) {
        CssValueList values = new CssValueList();
        CssTerm term = value;
        // The chain is walked until getNext returns null, so a null argument yields an empty list.
        while (term != null) {
            values.add(super.resolve(term, resolver));
            term = term.getNext();
        }
        return values;
    }

}
