package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/** 
 The link CSS class.
*/
public class LinkSelector extends ElementSelector
{
    public LinkSelector()
    {
        // No prefix; the name is fixed to "link".
        super(null, "link");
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
        // Only the tag name is checked, upper-cased against "A", so "a" and "A" both match and no
        // href is needed.
        return StringHelper.equals(StringHelper.toUpper(element.getTagName()), "A");
    }
}
