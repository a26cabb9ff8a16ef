package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/** 
 The suffix-match CSS class.
*/
public class SuffixMatchSelector extends AttributeSelector
{
    public SuffixMatchSelector(String prefix, String attrName, String attrValue)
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
        // Prints [attr$="value"], e.g. [href$=".pdf"].
        return StringHelper.concat(((char)91), getAttribute(), "$=\"", getValue(), "\"]");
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
        
        // A null or empty expected value never matches, even though every string ends with it.
        if (StringHelper.isNullOrEmpty(getValue()))
        {
            return false;
        }
        
        String attributeValue = getAttributeValue(element);
        // An empty attribute value never matches.
        if (attributeValue.length() == 0)
        {
            return false;
        }
        
        // Value ".pdf" matches "file.pdf" but not "file.pdfx".
        return StringHelper.endsWith(attributeValue, getValue());
    }
}
