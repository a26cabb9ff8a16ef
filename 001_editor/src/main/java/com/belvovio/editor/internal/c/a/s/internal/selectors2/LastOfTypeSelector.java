package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/** 
 The last-of-type CSS class.
*/
public class LastOfTypeSelector extends PseudoSelector
{
    public LastOfTypeSelector()
    {
        super("last-of-type");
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
        if (element.getTarget() == null || element.getTarget().getKind() != 1)
        {
            return false;
        }
        
        // Only the getChild chain is scanned; a kind-1 node with the same tag name there means no
        // match.
        ValueNode2 tmp = element.getChild();
        while (tmp != null)
        {
            if (tmp.getKind() == 1 && StringHelper.equals(((Element2)tmp).getTagName(), element.getTagName()))
            {
                return false;
            }
            tmp = tmp.getChild();
        }
        
        return true;
    }
}
