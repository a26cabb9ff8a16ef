package com.belvovio.editor.htmlcss.css.selectors;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Base class of the pseudo-class selectors (simple structural ones and the nth ones).
 */
public abstract class PseudoClassSelector implements SimpleSelector {

    /**
     * Gets the name of the pseudo-class, with its argument if any, without the leading colon.
     */
    @Override
    public abstract String getValue();

    @Override
    public String toString() {
        // Prefixes a colon, e.g. "first-child" becomes ":first-child".
        return StringExtensions.concat(':', this.getValue());
    }
}
