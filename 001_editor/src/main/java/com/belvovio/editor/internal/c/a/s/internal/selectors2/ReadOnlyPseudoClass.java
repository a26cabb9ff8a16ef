package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;

/**
 * Only form controls qualify. Any readonly attribute counts, whatever its value.
 */
public class ReadOnlyPseudoClass extends FormControlSelector {
    /**
     * Initializes a new instance of ReadOnlyPseudoClass class.
     */
    public ReadOnlyPseudoClass() {
        super("read-only");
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
        if (!isFormControl(element)) {
            return false;
        }
        // Only presence is tested, so readonly="false" still matches.
        return element.hasAttribute("readonly");
    }
}
