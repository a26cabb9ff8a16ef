package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;

/**
 * Counterpart of ReadOnlyPseudoClass. It matches form controls that lack a readonly attribute.
 */
public class ReadWritePseudoClass extends FormControlSelector {
    /**
     * Initializes a new instance of ReadWritePseudoClass class.
     */
    public ReadWritePseudoClass() {
        super("read-write");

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
        // Presence alone decides, so readonly="" makes the control not read-write.
        return !element.hasAttribute("readonly");
    }
}
