package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/** 
 The equals CSS class.
*/
public class AttributeEqualsSelector extends AttributeSelector
{
    public AttributeEqualsSelector(String prefix, String attrName, String attrValue)
    {
        super(prefix, attrName, attrValue);
    }
    
    
    /**
     Converts this instance into its CSS representation.
     
     @return The CSS text representation.
    */
    @Override 
    public String toCss()
    {
        // Attribute "type" with value "text" prints [type="text"].
        return StringHelper.concat(((char)91), getAttribute(), "=\"", getValue(), "\"]");
    }
    
    /**
     Checks if this css selector matches with given Element2 and pseudo element name.
     
     @param element The Element2 to check.
     @param pseudoElement The pseudo element name.
     @return Return true if <see cref="element"/> and <see cref="pseudoElement"/> match this css selector, othewise return false.
    */
    @Override 
    public boolean matches(Element2 element, String pseudoElement)
    {
        // A missing attribute never matches, even when the expected value is empty.
        if (!this.hasAttribute(element))
        {
            return false;
        }
        else
        {            
            String attributeValue = this.getAttributeValue(element);
            // Whole-value comparison with no mode argument, unlike the tag checks that pass mode
            // 5.
            return StringHelper.equals(getValue(), attributeValue);
        }
    }
}
