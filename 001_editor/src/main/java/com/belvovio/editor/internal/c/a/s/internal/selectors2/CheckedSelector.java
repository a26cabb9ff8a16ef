package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/** 
 The :checked CSS pseudo-class.
*/
public class CheckedSelector extends PseudoSelector
{
    public CheckedSelector()
    {
        super("checked");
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
        if (!element.hasAttribute("checked"))
        {
            return false;
        }
        
        // Only the value "checked" counts, compared with mode 5; values such as "true" or empty do
        // not match.
        return StringHelper.equals("checked", element.getAttribute("checked"), (short) 5);
    }
}
