/*
 * Parses text-emphasis-style values from single terms. resolve looks type 35 strings up in the
 * static keyword map and returns the shared constant. It wraps a type 36 term's string in a
 * TextValue, maps a type 12 term to INHERIT and rejects every other type. getDictionary exposes
 * the same map to other parsers.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css3.TextValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.TypedNode;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;

/// <summary>
/// Gets the parser for text-emphasis-style property.
/// </summary>
public class TextEmphasisStyleProperty extends TypedNode {
    /**
     * Holds eight keywords, none through sesame, built once when the class loads; none is also the
     * value getDefault returns.
     */
    private static KeywordMap<CssValue> keywordValues;

    static {
        keywordValues = new KeywordMap<CssValue>();
        keywordValues.put("none", Keywords.NONE);
        keywordValues.put("filled", Keywords.filledValue);
        keywordValues.put("open", Keywords.openValue);
        keywordValues.put("dot", Keywords.dotMarker);
        keywordValues.put("circle", Keywords.circleMarker);
        keywordValues.put("double-circle", Keywords.doubleCircleMarker);
        keywordValues.put("triangle", Keywords.triangleMarker);
        keywordValues.put("sesame", Keywords.SESAME);
    }

    @Override
    public String getName() {
        return "text-emphasis-style";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.TEXT_EMPHASIS_STYLE;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return Keywords.NONE;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywordValues;
    }

    @Override
    public CssValue resolve(CssTerm term, StyleResolver renderer) {
        switch (term.getType()) {
            case 35:
                // A miss, for example the string star, throws through fromString with the
                // unmatched text rather than falling back to the default.
                CssValue value = keywordValues.get(term.getStringValue());
                if (value == null)
                    throw fromString(term.getStringValue());

                return value;
            case 36:
                return TextValue.ofValue(term.getStringValue());
            case 12:
                return Keywords.INHERIT;
            default:
                throw fromShort(term.getType());
        }
    }
}
