/*
 * Defines the size property as a LengthOrKeywordParser whose keyword map holds auto, the two
 * orientations and a set of named page sizes. resolve() walks the whole term chain, resolving each
 * term through the parent, which handles both lengths and keywords, and returns them all in one
 * CssValueList. The default is a fresh one-element list of AUTO, matching that list shape.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;

public class Size2 extends LengthOrKeywordParser {

    /**
     * Orientation and page-size names share one map, so each term is looked up the same way
     * whatever role it plays.
     */
    private static KeywordMap<CssValue> keywords;

    static {
        keywords = new KeywordMap<CssValue>();
        keywords.put("auto", CssConstants.Keywords.AUTO);
        keywords.put("landscape", CssConstants.Keywords.LANDSCAPE);
        keywords.put("portrait", CssConstants.Keywords.PORTRAIT);
        keywords.put("a5", CssConstants.Keywords.A5);
        keywords.put("a4", CssConstants.Keywords.A4);
        keywords.put("a3", CssConstants.Keywords.A3);
        keywords.put("b5", CssConstants.Keywords.B5);
        keywords.put("b4", CssConstants.Keywords.B4);
        keywords.put("letter", CssConstants.Keywords.LETTER);
        keywords.put("legal", CssConstants.Keywords.LEGAL);
        keywords.put("ledger", CssConstants.Keywords.LEDGER);
    }

    @Override
    public String getName() {

        return "size";
    }

    @Override
    public PropertyId getType() {

        return PropertyId.SIZE;
    }

    @Override
    public boolean isComplex() {

        return true;
    }

    @Override
    public CssValue getDefault() {

        // A new list is made on each call, so later defaults are not affected if a caller changes
        // one.
        return new CssValueList(CssConstants.Keywords.AUTO);
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {

        return keywords;
    }

    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        CssValueList values = new CssValueList();
        // A plain while loop, so a null term yields an empty list and no error.
        while (term != null) {
            // Each term is resolved on its own, so a4 landscape gives a two-element list of A4
            // then LANDSCAPE; how many values and in what order is not checked here.
            values.add(super.resolve(term, resolver));
            term = term.getNext();
        }
        return values;
    }
}
