package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;

/** 
 The first-child CSS class.
*/
public class FirstChildSelector extends PseudoSelector
{
    public FirstChildSelector()
    {
        super("first-child");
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
        // A null target, or one whose kind is not 1, never matches.
        if (element.getTarget() == null || element.getTarget().getKind() != 1)
        {
            return false;
        }
        
        // Walks the getOwner chain; any kind-1 node means no match, so only non-kind-1 nodes
        // before the element still match.
        ValueNode2 tmp = element.getOwner();
        while (tmp != null)
        {
            if (tmp.getKind() == 1)
            {
                return false;
            }
            tmp = tmp.getOwner();
        }
        
        return true;
    }
}
