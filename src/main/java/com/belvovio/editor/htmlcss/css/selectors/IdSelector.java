package com.belvovio.editor.htmlcss.css.selectors;

import com.belvovio.editor.htmlcss.css.component.CssIdentifiers;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Implements ID selector syntax
 */
public final class IdSelector implements SimpleSelector {
    private final String value;

    /**
     * The value must pass isValidIdentifier(value, false). Otherwise ArgumentException is thrown,
     * naming the parameter "idValue". The value is stored without '#'.
     */
    public IdSelector(final String value) {
        if (!CssIdentifiers.isValidIdentifier(value, false)) {
            throw new ArgumentException(StringExtensions.format("Specified ID value '{0}' is invalid", value), "idValue");
        }

        this.value = value;
    }

    /**
     * Gets value of this ID selector without '#' at the beginning
     */
    @Override
    public final String getValue() {
        return this.value;
    }

    /**
     * Returns string representation of ID selector
     */
    @Override
    public String toString() {
        // '#' is added only on output, so "main" prints as "#main".
        return StringExtensions.concat('#', this.value);
    }
}
