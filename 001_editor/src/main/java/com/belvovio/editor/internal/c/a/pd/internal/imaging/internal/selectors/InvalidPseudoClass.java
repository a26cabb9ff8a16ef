/*
 * Matches input elements whose value fails their pattern attribute. Elements with an empty or
 * missing pattern or value never match.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regex.PatternMatcher;

class InvalidPseudoClass extends FormStatePseudoClass {
    public InvalidPseudoClass() {
        super("invalid");
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        if (!StringUtils.equalsWithMode("input", element.getTitle(), (short) 5)) return false;
        if (!element.hasAttributeKey("pattern")) return false;

        String pattern = element.getAttributeOr("pattern");
        if (StringUtils.isNullOrEmpty(pattern)) return false;
        if (!element.hasAttributeKey("value")) return false;
        String value = element.getAttributeOr("value");
        if (StringUtils.isNullOrEmpty(value)) return false;

        try {
            // A pattern that makes the matcher throw is treated as valid rather than failing the
            // selector.
            return !new PatternMatcher(pattern).match(value).isSuccess();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
