/*
 * Matches input elements that have a non-empty pattern attribute. An absent or empty value counts
 * as valid; otherwise the value must satisfy the pattern's matcher.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regex.PatternMatcher;

class ValidSelector
        extends FormStatePseudoClass {

    public ValidSelector() {
        super(VALID);
    }

    public boolean matches(AttributeHolder element, String namespace) {
        // The tag name is compared with StringUtils.equalsWithMode using mode 5.
        if (!StringUtils.equalsWithMode("input", element.getTitle(), (short) 5)) {
            return false;
        } else if (!element.hasAttributeKey("pattern")) {
            return false;
        } else {
            String pattern = (element.getAttributeOr("pattern"));
            if (StringUtils.isEmpty(pattern))
                return false;
            else if (!element.hasAttributeKey("value"))
                return true;
            else {
                String value = (element.getAttributeOr("value"));
                if (StringUtils.isEmpty(value)) {
                    return true;
                }
                try {
                    // The pattern is compiled again on every call, and any RuntimeException from
                    // compiling or matching becomes a non-match.
                    PatternMatcher regex = new PatternMatcher(pattern);
                    return regex.matcher(value).matches();
                } catch (RuntimeException e) {
                    return false;
                }
            }
        }
    }
}
