package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 Implementation of the :enabled pseudo-class, which represents user interface elements that are
 enabled. The selector requires target element to be a form element. ALL other elements
 will be considered as not matching this selector.
 
 */
public class EnabledSelector extends FormControlSelector {
    /**
     Initializes a new instance of the class.
     */
    public EnabledSelector() {
        super("enabled");
    }


    /**
     Determines whether the element matches the selector.
     
     @param input
         The element.
     
     @param clientInfo
         The unused.
     
     @return
         <c>true</c> if element matches the selector; <c>false</c> otherwise.
     */
    @Override
    public boolean matches(Element2 input, String clientInfo) {
        // Same tag list as isFormControl, so non-form elements are never enabled.
        if (!FormControlSelector.FormTags.FormTagMatcher.isFormTag(input.getTagName())) {
            return false;
        }

        if (!input.hasAttribute("disabled")) {
            return true;
        }

        // Only the value "disabled" (compared in mode 5) disables; any other value keeps the
        // element enabled, e.g. disabled="" or disabled="no".
        return !StringHelper.equals("disabled", input.getAttribute("disabled"), (short) 5);
    }


}
