/*
 * Parses the counter-increment property into counter names and integer values. resolve walks the
 * term chain and adds each item to a CompositeValue in order. A unit-12 term anywhere returns
 * IDENTITY, and a keyword found in the map (only "none") returns keywordNone; both discard
 * anything already collected. The default is none.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssLength;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ColorFactory2;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;

public class CounterIncrementProperty
        extends LookupNumericResolver {
    /**
     * Holds only "none", added in the static block.
     */
    private static KeywordMap<CssValue> keywordValues = new KeywordMap<CssValue>();

    @Override
    public String getName() {
        return "counter-increment";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.COUNTER_INCREMENT;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Values.keywordNone;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywordValues;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver) {
        final CompositeValue result = new CompositeValue();
        // The early returns inside the loop mean a chain such as "chapter none" yields keywordNone
        // rather than a list.
        while (term != null) {
            switch (term.getUnitType()) {
                case 12:
                    return CssConstants.Values.IDENTITY;

                // The term's integer value is wrapped as a CssLength with unit code 1, so "chapter
                // 2" gives a name item followed by a length item of 2.
                case 13:
                    result.add(new CssLength(term.getIntValue(), (short) 1));
                    break;
                case 35:
                    // The map is looked up with the term's string as written, without the
                    // normalization ContentProperty2 applies before its lookups.
                    if (keywordValues.get(term.getStringValue()) != null) {
                        return CssConstants.Values.keywordNone;
                    }

                    // Any other unit-35 name becomes a counter name item.
                    result.add(ColorFactory2.fromName(term.getStringValue()));
                    break;

                default:
                    // Any other unit type throws and rejects the whole declaration.
                    throw ErrorFactory.unsupportedUnit(term.getUnitType());
            }
            term = term.getNext();
        }

        return result;
    }

    static {
        keywordValues.put("none", CssConstants.Values.keywordNone);
    }
}
