/*
 * Defines the complex "list-style-position" property for InitialAwareParser. It supplies a table
 * of "inside" and "outside" and uses outsideMarker as the default. ListStyleProperty reads this
 * table through getDictionary to decide which shorthand keywords go to list-style-position.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

public class ListStylePositionProperty extends InitialAwareParser {
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        // Shorthand lookups in ListStyleProperty lowercase the term text before matching, so
        // entries here must stay lowercase to be found there.
        keywords.add("inside", Keywords.insideMarker);
        keywords.add("outside", Keywords.outsideMarker);
    }

    @Override
    public String getName() {
        return "list-style-position";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.LIST_STYLE_POSITION;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        // This is the constant the "outside" entry maps to, so the default and an explicit
        // "outside" are identical.
        return Keywords.outsideMarker;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
