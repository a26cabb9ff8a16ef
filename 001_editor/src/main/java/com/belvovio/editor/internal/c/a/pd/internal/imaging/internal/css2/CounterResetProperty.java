/*
 * Resolves the counter-reset value by walking a linked chain of terms and gathering them into one
 * CompositeValue. Two term kinds end the walk early and discard what was gathered. The only
 * keyword, "none", lives in a static map that both getValueRegistry and resolve read. The default
 * wraps that same keyword in a fresh composite.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssLength;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ColorFactory2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The CSS "counter-reset" property.
 */
public class CounterResetProperty extends LookupNumericResolver
{

    /**
     * Filled once when the class initializes and shared by every instance; getValueRegistry
     * returns this same map rather than a copy.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>();
    static
    {
        valueMap.put("none", CssConstants.Values.keywordNone);
    }

    @Override
    public String getName()
    {
        return "counter-reset";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.COUNTER_RESET;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    @Override
    public CssValue getDefault()
    {
        // Builds a new composite on each call, whereas resolve returns the bare keywordNone
        // constant for an explicit "none".
        return new CompositeValue(CssConstants.Values.keywordNone);
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return valueMap;
    }

    /**
     * Collects the terms of the chain into one composite value; a registered keyword yields "none".
     */
    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver)
    {
        CompositeValue result = new CompositeValue();

        // A null term skips the loop and yields an empty composite. Example: a unit-35 term "a"
        // followed by a unit-13 term 2 yields [ColorFactory2.fromName("a"), CssLength(2, 1)].
        while (term != null)
        {
            switch (term.getUnitType())
            {
                case 35:
                    // A map hit returns at once and drops whatever was collected earlier in the
                    // chain; any other name is kept through ColorFactory2.fromName.
                    if (valueMap.get(term.getStringValue()) != null)
                        return CssConstants.Values.keywordNone;
                    else
                        result.add(ColorFactory2.fromName(term.getStringValue()));
                    break;
                case 13:
                    result.add(new CssLength(term.getIntValue(), (short) 1));
                    break;
                case 12:
                    // Returns IDENTITY at once and discards earlier terms; any unit type not
                    // listed here raises an unsupported-unit error.
                    return CssConstants.Values.IDENTITY;
                default:
                    throw ErrorFactory.unsupportedUnit(term.getUnitType());
            }
            term = term.getNext();
        }
        return result;
    }

}
