/*
 * Defines the quotes property, whose resolve() accepts one of three term types: type 12 becomes
 * INHERIT, type 35 is looked up in a keyword map holding only none, and type 36 starts a run of
 * string terms. Each string becomes a TextValue in a CssValueList, and the run must contain only
 * type-36 terms and an even number of them. Any other input raises one of the parent's errors.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css3.TextValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.css.color.TypedNode;
import com.belvovio.editor.internal.css.parser.CssTerm;

public class Quotes extends TypedNode {

    /**
     * Holds only none, so any other identifier fails in resolve.
     */
    private static KeywordMap<CssValue> keywords;

    static {
        keywords = new KeywordMap<CssValue>();
        keywords.put("none", CssConstants.Keywords.NONE);
    }

    @Override
    public String getName() {

        return "quotes";
    }

    @Override
    public PropertyId getType() {

        return PropertyId.QUOTES;
    }

    @Override
    public boolean isComplex() {

        return true;
    }

    @Override
    public CssValue getDefault() {

        return CssConstants.Keywords.NONE;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {

        return keywords;
    }

    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        switch (term.getType()) {
        case 12:
            return CssConstants.Keywords.INHERIT;
        case 35:
            // The lookup uses the term's string value; a miss raises fromString with that text.
            CssValue keyword = keywords.get(term.getStringValue());
            if (keyword == null) {
                throw fromString(term.getStringValue());
            }
            return keyword;
        case 36:
            CssValueList rv = new CssValueList();
            do {
                // Every string term becomes one TextValue, in source order.
                rv.add(TextValue.ofValue(term.getStringValue()));

                term = term.getNext();
                // A term of any other type after the first string aborts the whole value with its
                // type code.
                if (term != null && term.getType() != 36) {
                    throw fromShort(term.getType());
                }
            } while (term != null);
            // quote strings must come in open/close pairs
            if (rv.size() % 2 == 1) {
                // The error names the last, unmatched string: four strings are accepted, while
                // three are rejected and report the third.
                throw fromName(rv.get(rv.size() - 1).format());
            }
            return rv;
        default:
            // Any term type other than 12, 35 or 36 is rejected with its type code.
            throw fromShort(term.getType());
        }
    }
}
