package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;

/** 
 The last-child CSS class.
*/
public class LastChildSelector extends PseudoSelector
{
    public LastChildSelector()
    {
        super("last-child");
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
        
        // Walks the getChild chain; any kind-1 node on it means no match, other kinds are skipped,
        // and an empty chain matches.
        ValueNode2 tmp = element.getChild();
        while (tmp != null)
        {
            if (tmp.getKind() == 1)
            {
                return false;
            }
            tmp = tmp.getChild();
        }
        
        return true;
    }
}
