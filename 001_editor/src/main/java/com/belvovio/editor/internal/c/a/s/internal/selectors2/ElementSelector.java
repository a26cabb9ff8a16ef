package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Despite the name, this matches on the pseudo-element string, not on the element.
 */
public class ElementSelector extends NamedSelector {

    /**
     * Initializes a new instance of the ElementSelector class.
     *
     * @param prefix    The prefix of the name space.
     * @param localName The local name.
     */
    public ElementSelector(String prefix, String localName) {
        super(prefix, localName);
    }

    /**
     * Gets the kind of the selector.
     */
    @Override
    public int getKind() {
        // Kind code 9.
        return 9;
    }

    /**
     * Converts this selector to its textual CSS representation.
     *
     * @return The textual CSS representation.
     */
    @Override
    public String toCss() {
        // Rendered with a leading colon, for example ":before".
        return StringHelper.concat(new String[]{":", this.getLocalName()});
    }

    /**
     * Determines whether the selector matches the given element (or
     * optionally to the given pseudo element).
     *
     * @param element       The element to check.
     * @param pseudoElement The pseudo element (or null).
     * @return True if the selector matches, otherwise false.
     */
    @Override
    public boolean matches(Element2 element, String pseudoElement) {
        // The element argument is ignored. Only the requested pseudo-element name decides.
        return StringHelper.equalsIgnoreCase(this.getLocalName(), pseudoElement, (short) 3);
    }

    /**
     * Gets the selector specificity weight.
     */
    @Override
    public int getSpecificity() {
        // Weight 1000, well above ids (100) and attributes (10).
        return 1000;
    }

    /**
     * Gets a value if the selector is a pseudo-element.
     */
    @Override
    public boolean isPseudoElement() {
        // Always true, so a CompoundSelector ending in this selector reports a pseudo-element.
        return true;
    }
}
