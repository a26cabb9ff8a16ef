/*
 * Declares the quotes property, whose default and only keyword is none. resolve switches on the
 * term type: type 12 yields the IDENTITY constant, type 35 is looked up in the keyword table, and
 * any type not listed raises a short error. Type 36 starts a run in which every later term must
 * also be type 36. Each term in the run is converted with ColorFactory2.fromString and added to a
 * composite, and the run must contain an even number of items.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupColorResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ColorFactory2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/** 
<summary>
 Implements "quotes" property
></summary>
*/
public class QuotesProperty extends LookupColorResolver
{
    @Override
    public String getName()
    {
        return "quotes";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.QUOTES;
    }

    @Override
    public boolean isReference()
    {
        return true;
    }

    @Override
    public CssValue getDefault()
    {
        return CssConstants.Values.keywordNone;
    }

    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static
    {
        keywords.put("none", CssConstants.Values.keywordNone);
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return keywords;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver)
    {
        switch (term.getType())
        {
            case 12 :
                return CssConstants.Values.IDENTITY;
            case 35 :
                {
                    // Looks up the raw string. Any name other than none is absent from the table
                    // and raises a name error.
                    CssValue value = keywords.get(term.getStringValue());
                    if (value == null)
                    {
                        throw createNameError(term.getStringValue());
                    }
                    else
                        return value;
                }
            case 36 :
                {
                    // collect list of string and resolve them
                    CompositeValue list = new CompositeValue();
                    do
                    {
                        list.add(ColorFactory2.fromString(term.getStringValue()));
                        term = term.getNext();

                        // This check runs after advancing. A chain of types 36, 36, 12 therefore
                        // fails on the third term, with a short error carrying its type.
                        if (term != null && term.getType() != 36)
                        {
                            throw createShortError(term.getType());
                        }
                    }
                    while (term != null);
                    // Odd counts are refused. Three items give 3 % 2 == 1, and the error text is
                    // the last item's toText; two or four items pass.
                    if (list.getCount() % 2 == 1)
                    {
                        throw createValueError(list.getItem(list.getCount() -1).toText());
                    }

                    return list;
                }
            default : throw createShortError(term.getType());
        }
    }
}
