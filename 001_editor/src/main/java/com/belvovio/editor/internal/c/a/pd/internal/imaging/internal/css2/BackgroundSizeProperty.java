/*
 * Resolves background-size. A term chain becomes a CompositeValue of per-term results, but cover
 * and contain are returned as a bare value. Keywords come from the cover/contain/auto table
 * through the inherited LookupNumericResolver logic. Unlike the other descriptors here,
 * isReference reports true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class BackgroundSizeProperty extends LookupNumericResolver {
    private static final KeywordMap<CssValue> keywords = new KeywordMap<>();

    static {
        keywords.put("cover", CssConstants.Values.keywordCover);
        keywords.put("contain", CssConstants.Values.keywordContain);
        keywords.put("auto", CssConstants.Values.keywordAuto);
    }

    @Override
    public String getName() {
        return "background-size";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.backgroundSize;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        // The default is a one-item composite holding auto, which keeps the same shape as a
        // resolved list.
        return new CompositeValue(CssConstants.Values.keywordAuto);
    }


    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver styleResolver)
    {
        final CompositeValue values = new CompositeValue();
        for (; term != null; term = term.getNext())
        {
            final CssValue currentValue = super.resolve(term, styleResolver);
            // "cover" and "contain" stand alone and end the value list
            if (CssConstants.Values.keywordCover == currentValue || CssConstants.Values.keywordContain == currentValue)
            {
                return currentValue;
            }
            values.add(currentValue);
        }
        return values;
    }
}
