package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 Implementation of the :first-of-type pseudo-class. Matches an element whose parent is an element and
 that has no preceding sibling element with the same tag name.
 
 */
public class FirstOfTypeSelector extends PseudoSelector {
    /**
     Initializes a new instance of the class.
     */
    public FirstOfTypeSelector() {
        super("first-of-type");
    }


    /**
     Determines whether the element matches the selector.
     
     @param started
         The element.
     
     @param clientInfo
         The pseudo arguments (Unused).
     
     @return
         <c>true</c> if element matches the selector; <c>false</c> otherwise.
     */
    @Override
    public boolean matches(Element2 started, String clientInfo) {
        // node kind 1 is an element
        if (started.getTarget() == null || started.getTarget().getKind() != 1) {
            // A missing target or a target that isn't an element rejects the match before any
            // owner is examined.
            return false;
        }

        // Climbs the getOwner chain until null; the first element on it with the same tag name
        // rejects the match, and non-element nodes are passed over.
        ValueNode2 owner = started.getOwner();
        while (owner != null) {
            if (owner.getKind() == 1 && StringHelper.equals(((Element2) owner).getTagName(),
                    started.getTagName())) {
                return false;
            }
            owner = owner.getOwner();
        }

        // The chain ended without a same-named element.
        return true;
    }


}
