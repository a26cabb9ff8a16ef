/*
 * Parses border-image-width, which takes a sequence of values rather than a single one. resolve
 * walks the chained terms and resolves each one through the inherited length-or-keyword logic,
 * collecting the results into a single CssValueList. withDefault later receives that list,
 * rebuilds it when it does not hold exactly four values, and passes it on to the base class. The
 * static keyword map holds the single entry "auto".
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.css.parser.CssTerm;

public class BorderImageWidthProperty extends LengthOrKeywordParser {
    /**
     * Shared by every instance and filled once in the static block. getDictionary returns this
     * same object rather than a copy.
     */
    private static final KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.put("auto", Keywords.AUTO);
    }

    @Override
    public String getName() {
        return "border-image-width";
    }


    @Override
    public PropertyId getType() {
        return PropertyId.BORDER_IMAGE_WIDTH;
    }


    @Override
    public boolean isComplex() {
        return false;
    }


    @Override
    public CssValue getDefault() {
        // Builds a fresh one-item list on each call, so the default has the same list shape that
        // resolve produces.
        return new CssValueList(Keywords.DEFAULT);
    }


    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }


    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        // A null term yields an empty list. For a chain a→b→c, the base class resolves each term
        // on its own and the results are appended in order, giving three items.
        CssValueList result = new CssValueList();
        while (term != null) {
            result.add(super.resolve(term, resolver));
            term = term.getNext();
        }
        return result;
    }


    @Override
    public CssValue withDefault(CssComponent currentStyle, StyleResolver resolver, String property, PropertySet propertySet, CssValue value, int ordinal) {
        // The cast requires value to be a CssValueList, as built by resolve; any other CssValue
        // type throws ClassCastException.
        CssValueList values = (CssValueList) value;
        // A list of exactly four values passes through unchanged. Any other size, including zero,
        // is copied into a List and run through toFixedArray before delegation.
        if (values.size() != 4) {
            IGenericList list = toFixedArray(new List<CssValue>(values), CssValue.class);
            values = new CssValueList(list);
        }
        return super.withDefault(currentStyle, resolver, property, propertySet, values, ordinal);
    }

}
