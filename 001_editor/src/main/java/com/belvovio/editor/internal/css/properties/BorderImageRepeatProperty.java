/*
 * Resolves border-image-repeat. Its keyword map of stretch, repeat, round and space is exposed
 * through getDictionary, which the border-image shorthand reads to tell repeat keywords apart.
 * resolve turns each linked term into one list entry through the inherited parsing, and the
 * default is a single stretch.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;

public class BorderImageRepeatProperty extends InitialAwareParser {
    /**
     * A static map filled once when the class loads. getDictionary returns this same instance to
     * every caller.
     */
    private static KeywordMap<CssValue> keywordValues = new KeywordMap<CssValue>();

    static {
        // Keyword lookups test for a non-null value, so every keyword maps to one.
        keywordValues.add("stretch", Keywords.STRETCH);
        keywordValues.add("repeat", Keywords.REPEAT);
        keywordValues.add("round", Keywords.ROUND);
        keywordValues.add("space", Keywords.SPACE);
    }

    @Override
    public String getName() {
        return "border-image-repeat";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.BORDER_IMAGE_REPEAT;
    }


    @Override
    public boolean isComplex() {
        // Unlike the outset property, this returns true for isComplex.
        return true;
    }


    @Override
    public CssValue getDefault() {
        return new CssValueList(Keywords.STRETCH);
    }


    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywordValues;
    }


    @Override
    public CssValue resolve(CssTerm value, StyleResolver resolver) {
        CssValueList values = new CssValueList();
        CssTerm term = value;
        // Each term in the chain is resolved separately, so "round stretch" gives a two-entry
        // list. A null argument gives an empty list.
        while (term != null) {
            values.add(super.resolve(term, resolver));
            term = term.getNext();
        }
        return values;
    }

}
