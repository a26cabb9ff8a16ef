package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.css.lexicalunits.CssSyntaxException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Matches :dir() against a direction that is explicit on the element or inherited from it.
 */
public class DirectionSelector extends FormControlSelector {
    private String direction;

    /**
     * Initializes a new instance of DirectionSelector class.
     *
     * @param direction The direction.
     */
    public DirectionSelector(String direction) {
        super("dir(");

        // Only "ltr", "rtl" and "auto" are accepted. Anything else, null included, throws
        // CssSyntaxException.
        if (!"ltr".equals(direction) && !"rtl".equals(direction) && !"auto".equals(direction)) {
            throw new CssSyntaxException(direction);
        }

        this.direction = direction;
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
        String elementDirection = resolveDirection(element);

        if (StringHelper.areEqual(elementDirection, this.direction)) {
            return true;
        }
        // A resolved "auto" is treated as left-to-right, so :dir(ltr) matches elements with no dir
        // anywhere above them.
        if (StringHelper.areEqual(elementDirection, "auto") && StringHelper.areEqual(this.direction, "ltr")) {
            return true;
        }
        return false;
    }

    /**
     * Returns the direction of the given element.
     *
     * @param element The given element.
     * @return The direction of the given element.
     */
    private static String resolveDirection(Element2 element) {
        // A dir attribute with any other value is ignored and lookup continues at the parent.
        if (element.hasAttribute("dir")) {
            String value = element.getAttribute("dir");
            if ("ltr".equals(value) || "rtl".equals(value) || "auto".equals(value)) {
                return value;
            }
        }

        // The recursion climbs element parents only, so its depth equals the element's nesting
        // depth.
        if ((element.getTarget() != null) && (element.getTarget().getKind() == 1)) {
            Element2 parent = TypeHelper.<Element2>asType(element.getTarget(), Element2.class);
            return resolveDirection(parent);
        }

        // Reached at the root or below a non-element parent.
        return "auto";
    }

    /**
     * Converts this selector to its textual CSS representation.
     *
     * @return The textual CSS representation.
     */
    @Override
    public String toCss() {
        // Produces for example ":dir(rtl)".
        return StringHelper.format(":{0}{1})", new Object[]{"dir(", direction});
    }
}
