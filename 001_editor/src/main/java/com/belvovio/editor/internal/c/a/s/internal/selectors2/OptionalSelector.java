package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;

/**
 Implementation of the :optional pseudo-class, which represents elements that aren't required (Elements
 must be `input`, or other form control element)
 
 */
public class OptionalSelector extends FormControlSelector {
    /**
     Initializes a new instance of the class.
     */
    public OptionalSelector() {
        // Only the "optional" name is passed up; which elements qualify is decided entirely in
        // matches.
        super("optional");
    }


    /**
     Determines whether the element matches the selector.
     
     @param element
         The element.
     
     @param clientInfo
         The pseudo-arguments.
     
     @return
         <c>true</c> if element matches the selector; <c>false</c> otherwise.
     */
    @Override
    public boolean matches(Element2 element, String clientInfo) {
        // Elements outside the form tag list never match, even when they lack a required
        // attribute.
        if (!isFormControl(element)) {
            return false;
        }

        // Only presence counts: required with any value, even an empty one, makes the element not
        // optional.
        return !element.hasAttribute("required");
    }


}
