/*
 * Parses text-decoration-line into a CssValueList, resolving each term in the chain in turn with
 * the inherited keyword lookup. It lists five keywords, including none, and its default is a list
 * holding only NONE.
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
 * Represents the text decoration line property of the stylesheet
 */
public class TextDecorationLineProperty extends InitialAwareParser {

    /**
     * One static dictionary is filled once at class load and shared by every instance; the
     * text-decoration shorthand reads it to recognise line keywords.
     */
    private static KeywordMap<CssValue> keywordValues = new KeywordMap<CssValue>();
    static {
        keywordValues.add("none", Keywords.NONE);
        keywordValues.add("underline", Keywords.underlineDecoration);
        keywordValues.add("overline", Keywords.overlineDecoration);
        keywordValues.add("line-through", Keywords.lineThroughDecoration);
        keywordValues.add("blink", Keywords.blinkDecoration);
    }

    @Override
    public String getName() {
        return "text-decoration-line";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.TEXT_DECORATION_LINE;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // A new list is built on every call, so callers never share one default list object.
        return new CssValueList(Keywords.NONE);
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywordValues;
    }

    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        CssValueList list = new CssValueList();
        // The do-while resolves the first term before it checks for more. Example: "underline
        // overline" follows getNext twice and gives [underlineDecoration, overlineDecoration],
        // which stops when getNext returns null.
        do {
            list.add(super.resolve(term, resolver));
            term = term.getNext();
        } while (term != null);

        return list;
    }
}
