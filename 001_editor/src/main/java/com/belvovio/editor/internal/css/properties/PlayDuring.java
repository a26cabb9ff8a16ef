/*
 * Defines the play-during property as a ValueNode that resolves every term of a declaration and
 * collects the results into a CssValueList. The static keyword map, exposed through
 * getDictionary(), lists mix, repeat, auto and none, and is shared by all instances. The default
 * is a fresh one-element list holding AUTO, so callers receive the same list shape whether a value
 * was declared or not.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.css.color.ValueNode;
import com.belvovio.editor.internal.css.parser.CssTerm;

public class PlayDuring extends ValueNode {

    /**
     * Built once in the static initializer and only read afterwards.
     */
    private static KeywordMap<CssValue> keywords;

    static {
        keywords = new KeywordMap<CssValue>();
        keywords.put("mix", CssConstants.Keywords.MIX);
        keywords.put("repeat", CssConstants.Keywords.REPEAT);
        keywords.put("auto", CssConstants.Keywords.AUTO);
        keywords.put("none", CssConstants.Keywords.NONE);
    }

    @Override
    public String getName() {

        return "play-during";
    }

    @Override
    public PropertyId getType() {

        return PropertyId.PLAY_DURING;
    }

    @Override
    public boolean isComplex() {

        return false;
    }

    @Override
    public CssValue getDefault() {

        // A new list is built on each call, so a caller that changes it does not alter later
        // defaults.
        return new CssValueList(CssConstants.Keywords.AUTO);
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {

        return keywords;
    }

    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver) {
        List<CssValue> list = new List<CssValue>();
        // The do-while resolves the first term before any null check, so term must not be null on
        // entry.
        do {
            // Each term is resolved by ValueNode on its own, in source order, so a two-term value
            // such as mix repeat yields a two-element list.
            list.addItem(super.resolve(term, resolver));
            term = term.getNext();
        } while (term != null);
        return new CssValueList(list);
    }
}
