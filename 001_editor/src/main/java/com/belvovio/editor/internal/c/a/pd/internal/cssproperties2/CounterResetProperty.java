/*
 * Parses and resolves counter-reset. parse turns the token chain into one of two results: the
 * single NONE constant, or a list that mixes counter names (built by CssFunctionValue.create) with
 * integer values. resolve then pads that list so that every name is followed by a number,
 * inserting 0 where no number was given. The keyword table holds only "none".
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssErrors;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.CssFunctionValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.NumericValue;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.NamedValueFallbackParser;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;

public class CounterResetProperty extends NamedValueFallbackParser
{
    private static StringCache<CSSValue> keywords = new StringCache<CSSValue>(CSSValue.class);
    static
    {
        keywords.set("none",CssValueConstants.NONE);
    }
    @Override
    public String getName()
    {
        return "counter-reset";
    }

    @Override
    public CssPropertyIds getCategory()
    {
        return CssPropertyIds.COUNTER_RESET;
    }

    @Override
    public boolean isInherited()
    {
        return false;
    }

    @Override
    public CSSValue getInitialValue()
    {
        return CssValueConstants.NONE;
    }

    @Override
    public StringCache<CSSValue> getValueTable()
    {
        return keywords;
    }

    /**
     * Walks the linked nodes from sourceNode through getNext. If sourceNode is already null, the
     * method returns an empty list.
     */
    @Override
    public CSSValue parse(ValueNode sourceNode, StyleResolver resolver)
    {
        CSSValueList list = new CSSValueList();
        for (; sourceNode!= null;sourceNode = sourceNode.getNext())
        {
            switch (sourceNode.getType())
            {
                case 35:
                    // A hit in the table can only be "none", and it must be the whole value. Any
                    // node before or after it raises invalidIdentifier, so "none x" fails while
                    // "none" alone returns the NONE constant.
                    if (getValueTable().get(sourceNode.getIdentValue()) != null)
                    {
                        // keywords
                        // none only
                        if (sourceNode.getPrevious() != null
                                || sourceNode.getNext() != null)
                            throw CssErrors.invalidIdentifier(sourceNode.getIdentValue());
                        return CssValueConstants.NONE;
                    }
                    // identifiers except keywords
                    list.add(CssFunctionValue.create(sourceNode.getIdentValue()));
                    break;
                // Two integer nodes in a row, as in "a 1 2", raise invalidPropertyValue. A single
                // integer is stored as a NumericValue after the name before it.
                case 13:
                    if (sourceNode.getNext() != null && sourceNode.getNext().getType() == 13)
                        throw CssErrors.invalidPropertyValue(getName());

                    list.add(new NumericValue(sourceNode.getIntegerValue(), 1));
                    break;
                default:
                    throw CssErrors.unexpectedToken(sourceNode.getType());
            }
        }
        return list;
    }


    @Override
    public CSSValue resolve(Element element, StyleResolver resolver, String originalName, ComputedStyle2 style, CSSValue value, int deadline)
    {
        // NONE passes through unchanged. Any other value is cast to a list, so it must be the list
        // that parse built.
        if (CSSValue.op_Equality(value,CssValueConstants.NONE))
            return value;

        CSSValueList source = (CSSValueList) value;
        CSSValueList list = new CSSValueList();
        // An item is paired with the next item when that item's primitive type, masked to its low
        // 16 bits, equals 1; the next item is then copied and skipped. Otherwise a 0 is inserted.
        // Example: a list holding only "x" reaches i + 1 == length and resolves to [x, 0].
        for (int i = 0; i < source.getLength(); i++)
        {
            list.add(source.get_Item(i));
            // Check if the next argument exists and is not a number (the <integer> may be omitted)
            if (i + 1 == source.getLength()
                    || (((CSSPrimitiveValue) source.get_Item(i + 1)).getPrimitiveType() & 0xffff)
                    != 1)
            {
                list.add(new NumericValue(0, 1));
            }
            else
            {
                list.add(source.get_Item(i+1));
                i++; // as we processed next argument manually
            }
        }
        return list;
    }
}
