/*
 * Describes the border-left-color property, whose default is the currentcolor keyword.
 * resolveValue treats a missing, currentcolor or initial computed token as having no color of its
 * own and resolves it from another property for the same container. Every other token is resolved
 * by the superclass.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.css.internal.values.CssValues;

/**
 * Class of 'border-left-color' property.
 * 
 */

public class BorderLeftColorProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.ColorParser2
{
    
        
    @Override
    public String getName()
    {
        return "border-left-color";
    }
    
        
    @Override
    public int getIndex()
    {
        return 48;
    }
    
        
    @Override
    public boolean isEmpty()
    {
        return false;
    }
    
        
    @Override
    public com.belvovio.editor.internal.css.internal.values.Token getDefaultValue()
    {
        return CssValues.Constants.currentcolorKeyword;
    }

    @Override
    public com.belvovio.editor.internal.css.internal.values.Token resolveValue(com.belvovio.editor.internal.css.internal.values.ContainerAccess container, com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver resolver, String propertyName, com.belvovio.editor.internal.css.internal.types.StyleDeclarations styleDeclarations, com.belvovio.editor.internal.css.internal.values.Token computedToken, int propertyIndex)
    {
        // The keyword tests use ==, so only the shared constant instances from CssValues.Constants
        // match. An equal but separate token object falls through to the superclass, as does any
        // token that is not one of these constants.
        if (computedToken == null || CssValues.Constants.currentcolorKeyword == computedToken || CssValues.Constants.initialKeyword == computedToken)
        {
            // no own color given: take the value of the property with index 72
            return resolver.computeValue(container, propertyName, resolver.getPropertyByIndex(72));
        }
        
        return super.resolveValue(container, resolver, propertyName, styleDeclarations, computedToken, propertyIndex);
    }
}
