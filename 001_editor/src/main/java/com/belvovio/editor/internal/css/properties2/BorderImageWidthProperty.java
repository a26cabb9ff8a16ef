/*
 * Describes the border-image-width property, whose default is a one-item ShapeCollection holding
 * CssValues.Constants.length1 and whose keyword table holds only auto. parseValue collects one
 * superclass-parsed token per term of the getOperand chain into a ShapeCollection. resolveValue
 * expects such a collection as the computed token. When the collection does not hold exactly four
 * items, it is rebuilt through convertTo before the superclass resolves it. A four-item collection
 * goes to the superclass unchanged.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Class of 'border-image-width' property.
 * 
 */

public class BorderImageWidthProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser
{
    
    private static final com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<Token> valueMap; 
    

    @Override
    public String getName()
    {
        return "border-image-width";
    }
    
    
    @Override
    public int getIndex()
    {
        return 46;
    }
    
    
    @Override
    public boolean isEmpty()
    {
        return false;
    }
    
        
    @Override
    public com.belvovio.editor.internal.css.internal.values.Token getDefaultValue()
    {
        return new com.belvovio.editor.internal.css.internal.values.ShapeCollection(CssValues.Constants.length1);
    }
    
        
    @Override
    public com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<com.belvovio.editor.internal.css.internal.values.Token> getValueMap()
    {
        return valueMap;
    }
    
    
    @Override
    public com.belvovio.editor.internal.css.internal.values.Token parseValue(com.belvovio.editor.internal.css.lexicalunits.CssTerm term, com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver resolver)
    {
        // A null term yields an empty collection, and each term in the chain adds one item in
        // order.
        com.belvovio.editor.internal.css.internal.values.ShapeCollection result = new com.belvovio.editor.internal.css.internal.values.ShapeCollection();
        for (; term != null; term = term.getOperand())
        {
            result.addItem(super.parseValue(term, resolver));
        }
        return result;
    }
    
    
    @Override
    public com.belvovio.editor.internal.css.internal.values.Token resolveValue(com.belvovio.editor.internal.css.internal.values.ContainerAccess container, com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver resolver, String propertyName, com.belvovio.editor.internal.css.internal.types.StyleDeclarations styleDeclarations, com.belvovio.editor.internal.css.internal.values.Token computedToken, int propertyIndex)
    {
        // The cast assumes the computed token is a ShapeCollection like those built by parseValue
        // or getDefaultValue; any other token type throws ClassCastException.
        com.belvovio.editor.internal.css.internal.values.ShapeCollection values = (com.belvovio.editor.internal.css.internal.values.ShapeCollection)computedToken;
        // A one-item default, a two-item or a five-item collection all take this branch; only a
        // size of exactly four skips it.
        if (values.size() != 4)
        {
            // The items are wrapped in a List and passed through convertTo with Token as the
            // target type. The result goes into a new ShapeCollection that replaces values, so the
            // superclass receives that new collection rather than the computed token.
            IGenericList list = convertTo(new List(values), Token.class);
            values = new com.belvovio.editor.internal.css.internal.values.ShapeCollection(list);
        }
        
        return super.resolveValue(container, resolver, propertyName, styleDeclarations, values, propertyIndex);
    }

    static
    {
        valueMap = new com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<com.belvovio.editor.internal.css.internal.values.Token>();
        valueMap.put("auto", CssValues.Constants.autoKeyword);
    }
}
