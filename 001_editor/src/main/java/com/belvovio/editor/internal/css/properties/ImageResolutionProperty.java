/*
 * Defines the "image-resolution" property, whose value is a chain of terms rather than a single
 * term. resolve walks the chain, passes each term to the inherited EnumValueParser logic with this
 * class's two-keyword table, and gathers the results into one CssValueList. The default is also a
 * one-item list, so it has the same list shape as resolved values.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.css.color.EnumValueParser;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.parser.CssTerm;

public class ImageResolutionProperty extends EnumValueParser {
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.add("from-image", Keywords.FROM_IMAGE);
        keywords.add("snap", Keywords.SNAP);
    }

    @Override
    public String getName() {
        return "image-resolution";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.IMAGE_RESOLUTION;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        // Each call builds a new list holding only the ONE_THIRTY constant, so callers never share
        // a default list instance.
        return new CssValueList(Keywords.ONE_THIRTY);
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }

    @Override
    public CssValue resolve(CssTerm term, StyleResolver styleResolver) {
        // Each term of the chain is parsed on its own and collected into one list value.
        CssValueList list = new CssValueList();

        do {
            // The do-while runs once before testing, so a lone term with no successor still yields
            // a one-item list. For a chain "a b", the list ends with two items. term must be
            // non-null on entry, because getNext is called on it after the first pass.
            list.add(super.resolve(term, styleResolver));
        } while ((term = term.getNext()) != null);

        return list;
    }
}
