/*
 * Describes the object-position property as a list of values. parse turns each node of a chain
 * into one list entry, and resolveValue turns the first two entries into a horizontal and a
 * vertical position. A lone value is given CENTER as its partner, keyword pairs are put in
 * horizontal-then-vertical order, and keywords become 0%, 50% or 100% through normalizeHorizontal
 * and normalizeVertical. Not inherited; the initial value is 50% 50%.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.NamedValueFallbackParser;
import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssErrors;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class ObjectPositionProperty extends NamedValueFallbackParser
{
    /**
     * CENTER serves both axes, which is why it never decides the order of a pair by itself.
     */
    private static StringCache<CSSValue> keywordValues = new StringCache<CSSValue>(CSSValue.class);
    
    static
    {
        keywordValues.add("left", CssValueConstants.LEFT);
        keywordValues.add("center", CssValueConstants.CENTER);
        keywordValues.add("right", CssValueConstants.RIGHT);
        keywordValues.add("top", CssValueConstants.TOP);
        keywordValues.add("bottom", CssValueConstants.BOTTOM);
    }
    
    @Override
    public String getName()
    {
        return "object-position";
    }
    
    @Override
    public CssPropertyIds getCategory()
    {
        return CssPropertyIds.OBJECT_POSITION;
    }
    
    @Override
    public boolean isInherited()
    {
        return false;
    }
    
    @Override
    public CSSValue getInitialValue()
    {
        // Each call builds a new list.
        CSSValueList result = new CSSValueList();
        result.add(CssValueConstants.FIFTY_PERCENT);
        result.add(CssValueConstants.FIFTY_PERCENT);
        return result;
    }
    
    @Override
    public StringCache<CSSValue> getValueTable()
    {
        return keywordValues;
    }
    
    @Override
    public CSSValue parse(ValueNode node, StyleResolver resolver)
    {
        CSSValueList result = new CSSValueList();
        // This is a do-while, so the first node is parsed before any null test and must not be
        // null. Later nodes are reached through getNext until the chain ends, with no cap on how
        // many values are collected.
        do
        {
            result.add(super.parse(node, resolver));
            node = node.getNext();
        } while (node != null);
        
        return result;
    }
    
    @Override
    public CSSValue resolveValue(Element element, StyleResolver resolver, String pseudoElement, ComputedStyle2 computed, CSSValue value, int priority)
    {
        // The value must be a CSSValueList, which parse and getInitialValue produce; any other
        // type fails the cast.
        GenericList<CSSValue> values = new GenericList<CSSValue>((CSSValueList)value);
        if (values.size() == 1)
        {
            // A single value is paired with CENTER, so "left" becomes [LEFT, CENTER] and then 0%
            // 50%.
            values.addItem(CssValueConstants.CENTER);
        }
        
        if (isKeyword(values.get_Item(0)) && isKeyword(values.get_Item(1)))
        {
            // The pair stays in order when the first keyword can only be horizontal or the second
            // can only be vertical; "left top" gives 0% 0%.
            if (CSSValue.op_Equality(values.get_Item(0), CssValueConstants.LEFT) || CSSValue.op_Equality(values.get_Item(0), CssValueConstants.RIGHT)
                    || CSSValue.op_Equality(values.get_Item(1), CssValueConstants.TOP) || CSSValue.op_Equality(values.get_Item(1), CssValueConstants.BOTTOM))
            {
                values.set_Item(0, normalizeHorizontal(values.get_Item(0)));
                values.set_Item(1, normalizeVertical(values.get_Item(1)));
            }
            else if (CSSValue.op_Equality(values.get_Item(0), CssValueConstants.TOP) || CSSValue.op_Equality(values.get_Item(0), CssValueConstants.BOTTOM)
                    || CSSValue.op_Equality(values.get_Item(1), CssValueConstants.LEFT) || CSSValue.op_Equality(values.get_Item(1), CssValueConstants.RIGHT))
            {
                // keywords given in vertical-horizontal order are swapped
                CSSValue horizontal = normalizeHorizontal(values.get_Item(1));
                // A lone "top" becomes [TOP, CENTER], fails the test above, lands here and
                // resolves to 50% 0%; "top left" gives 0% 0%.
                CSSValue vertical = normalizeVertical(values.get_Item(0));
                
                values.set_Item(0, horizontal);
                values.set_Item(1, vertical);
            }
            else
            {
                // Reached when neither keyword fixes an axis, as with "center center", which gives
                // 50% 50%.
                values.set_Item(0, normalizeHorizontal(values.get_Item(0)));
                values.set_Item(1, normalizeVertical(values.get_Item(1)));
            }
        }
        else
        {
            // Pairs that include a non-keyword are never swapped: "right 10px" gives 100% 10px,
            // while "top 10px" throws because normalizeHorizontal rejects TOP.
            values.set_Item(0, normalizeHorizontal(values.get_Item(0)));
            values.set_Item(1, normalizeVertical(values.get_Item(1)));
        }
        
        return new CSSValueList(values);
    }
    
    /**
     * Maps LEFT, CENTER and RIGHT to 0%, 50% and 100%. Non-keywords pass through unchanged, and
     * any other keyword, such as TOP, throws invalidKeyword.
     */
    private CSSValue normalizeHorizontal(CSSValue value)
    {
        if (isKeyword(value))
        {
            if (CSSValue.op_Equality(value, CssValueConstants.LEFT))
            {
                return CssValueConstants.ZERO_PERCENT;
            }
            else if (CSSValue.op_Equality(value, CssValueConstants.CENTER))
            {
                return CssValueConstants.FIFTY_PERCENT;
            }
            else if (CSSValue.op_Equality(value, CssValueConstants.RIGHT))
            {
                return CssValueConstants.HUNDRED_PERCENT;
            }
            
            throw CssErrors.invalidKeyword(value.getCSSText());
        }
        else
        {
            return value;
        }
    }
    
    /**
     * Does the same for the vertical axis with TOP, CENTER and BOTTOM, so "left left" reaches here
     * with LEFT and throws.
     */
    private CSSValue normalizeVertical(CSSValue value)
    {
        if (isKeyword(value))
        {
            if (CSSValue.op_Equality(value, CssValueConstants.TOP))
            {
                return CssValueConstants.ZERO_PERCENT;
            }
            else if (CSSValue.op_Equality(value, CssValueConstants.CENTER))
            {
                return CssValueConstants.FIFTY_PERCENT;
            }
            else if (CSSValue.op_Equality(value, CssValueConstants.BOTTOM))
            {
                return CssValueConstants.HUNDRED_PERCENT;
            }
            
            throw CssErrors.invalidKeyword(value.getCSSText());
        }
        else
        {
            return value;
        }
    }
}
