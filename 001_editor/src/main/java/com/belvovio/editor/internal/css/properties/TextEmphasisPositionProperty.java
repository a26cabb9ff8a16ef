/*
 * Parses text-emphasis-position into a CssValueList by resolving each term in the chain with the
 * inherited keyword lookup over four position keywords. Its default is a new list of OVER followed
 * by RIGHT.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.css.CssConstants.Keywords;

/**
 * Represents the text-emphasis position property
 */
public class TextEmphasisPositionProperty extends InitialAwareParser {

    /**
     * One static map is filled once at class load and shared by every instance.
     */
    private static KeywordMap<CssValue> keywordValues = new KeywordMap<CssValue>();
    static {
        keywordValues.add("over", Keywords.OVER);
        keywordValues.add("under", Keywords.UNDER);
        keywordValues.add("right", Keywords.RIGHT);
        keywordValues.add("left", Keywords.LEFT);
    }

    @Override
    public String getName() {
        return "text-emphasis-position";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.TEXT_EMPHASIS_POSITION;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        // A new two-item list is built on every call, so the default is never shared between
        // callers.
        return new CssValueList(Keywords.OVER, Keywords.RIGHT);
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywordValues;
    }

    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        CssValueList list = new CssValueList();
        // The while loop checks for null first, so a null term gives an empty list. Example:
        // "under left" follows getNext once and gives [UNDER, LEFT]. Terms are kept in input order
        // and are not deduplicated.
        while (term != null) {
            list.add(super.resolve(term, resolver));
            term = term.getNext();
        }

        return list;
    }
}
