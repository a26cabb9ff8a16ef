package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/** 
 <summary>
 The dash match CSS class.
 </summary>
*/
public class DashMatchSelector extends AttributeSelector
{
    public DashMatchSelector(String prefix, String attrName, String attrValue)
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
        // Char 91 is '['; with attribute "lang" and value "en" this prints [lang|="en"].
        return StringHelper.concat(((char)91), getAttribute(), "|=\"", getValue(), "\"]");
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
        if (!this.hasAttribute(element))
        {
            return false;
        }
        
        String attributeValue = this.getAttributeValue(element);
        // An attribute shorter than the expected value can never match.
        if (attributeValue.length() < getValue().length())
        {
            return false;
        }
        else if (attributeValue.length() == getValue().length())
        {
            return StringHelper.equals(attributeValue, getValue());
        }
        
        // A longer value must start with the expected one.
        if (StringHelper.indexOf(attributeValue, getValue()) != 0)
        {
            return false;
        }
        
        // The next character must be a hyphen: with "en", "en-US" matches but "english" does not.
        return (attributeValue.charAt(getValue().length()) == '-');
    }
}
