/*
 * Describes hanging-punctuation on the TypedNode base class. It supplies a name, property id, a
 * NONE default and a dictionary of none, first, last, allow-end and force-end.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.color.TypedNode;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;

public class HangingPunctuationProperty extends TypedNode {
    /**
     * Static and filled once by the static block at class load, so every instance shares it.
     * getDictionary returns the map itself.
     */
    private static KeywordMap<CssValue> punctuationValues = new KeywordMap<>();

    @Override
    public String getName() {
        return "hanging-punctuation";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.HANGING_PUNCTUATION;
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
        return punctuationValues;
    }

    static {
        punctuationValues.put("none", CssConstants.Keywords.NONE);
        punctuationValues.put("first", CssConstants.Keywords.FIRST);
        punctuationValues.put("last", CssConstants.Keywords.LAST);
        punctuationValues.put("allow-end", CssConstants.Keywords.ALLOW_END);
        punctuationValues.put("force-end", CssConstants.Keywords.FORCE_END);
    }
}
