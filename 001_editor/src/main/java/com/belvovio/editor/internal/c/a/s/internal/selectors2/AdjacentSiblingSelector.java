package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/** 
 Represents the combination of two selectors where the right hand side
 element is an adjacent sibling of the element selected by the left
 hand side.
*/
public class AdjacentSiblingSelector extends BinaryNode
{
    public AdjacentSiblingSelector(Selector2 a, Selector2 b)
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
        return 12;
    }
    
    /**
     Converts this instance into its CSS representation.
     
     @return The CSS text representation.
    */
    @Override 
    public String toCss()
    {
        return StringHelper.concat(new String[] { this.getFirst().toCss(), " + ", this.getSecond().toCss() });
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
        // The right side is tested on the element itself first, so the owner walk runs only for
        // candidates.
        if (!this.getSecond().matches(element, pseudoElement))
        {
            return false;
        }

        // Skips non-kind-1 nodes on the getOwner chain and tests only the first kind-1 node; later
        // ones are never tried.
        ValueNode2 startElement = element.getOwner();
        while (startElement != null)
        {
            if (((ValueNode2)startElement).getKind() == 1)
            {
                // The earlier node is matched with a null pseudo element name.
                return this.getFirst().matches((Element2)startElement, null);
            }
            startElement = startElement.getOwner();
        }
        // No kind-1 node on the chain means no match.
        return false;
    }
}
