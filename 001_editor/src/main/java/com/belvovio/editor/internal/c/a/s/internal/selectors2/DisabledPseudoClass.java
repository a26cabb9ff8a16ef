package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Only tags listed in DISABLEABLE_TAGS can match.
 */
public class DisabledPseudoClass extends FormControlSelector {
    /**
     * Initializes a new instance of DisabledPseudoClass class.
     */
    public DisabledPseudoClass() {
        super("disabled");

    }

    /**
     * Determines whether the selector matches the given element
     * (and optionally a pseudo element).
     *
     * @param element       The element to check.
     * @param pseudoElement The pseudo element.
     * @return True if the selector matches, otherwise false.
     */
    @Override
    public boolean matches(Element2 element, String pseudoElement) {
        if (!FormControlSelector.FormTags.FormTagMatcher.isFormTag(element.getTagName())) {
            return false;
        }
        if (!element.hasAttribute("disabled")) {
            return false;
        }
        // The attribute value itself must compare equal to "disabled". Any other value, including
        // an empty one, does not match.
        return StringHelper.equalsIgnoreCase("disabled", element.getAttribute("disabled"), (short) 5);
    }
}
