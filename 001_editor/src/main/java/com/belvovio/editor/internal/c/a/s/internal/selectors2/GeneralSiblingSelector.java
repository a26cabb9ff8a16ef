package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/** 
 Represents the combination of two selectors where the right hand side
 element is a sibling of the element selected by the left hand side.
*/
public class GeneralSiblingSelector extends BinaryNode
{
    public GeneralSiblingSelector(Selector2 a, Selector2 b)
    {
        super(a, b);
    }

    /**
     Gets the kind of this selector.
     
     @return The kind of this selector.
    */
    @Override 
    public int getKind()
    {
        return 13;
    }

    /**
     Converts this instance into its CSS representation.
     
     @return The CSS text representation.
    */
    @Override 
    public String toCss()
    {
        return StringHelper.concat(new String[] { getFirst().toCss(), " ~ ", getSecond().toCss() });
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
        // The right side is tested on the element itself first.
        if (!getSecond().matches(element, pseudoElement))
        {
            return false;
        }
        
        // Unlike the adjacent form, every kind-1 node on the getOwner chain is tried until one
        // matches the left side.
        ValueNode2 startElement = element.getOwner();
        while (startElement != null)
        {
            // Earlier nodes are matched with a null pseudo element name.
            if (startElement.getKind() == 1 && getFirst().matches((Element2)startElement, null))
            {
                return true;
            }
            startElement = startElement.getOwner();
        }
        
        return false;
    }
}
