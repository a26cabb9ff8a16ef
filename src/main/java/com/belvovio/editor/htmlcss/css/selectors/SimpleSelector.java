package com.belvovio.editor.htmlcss.css.selectors;

/**
 * A simple selector: type, universal, attribute, class, ID or pseudo-class selector, the parts a
 * compound selector is made of.
 */
public interface SimpleSelector extends Selector2 {
    /**
     * Gets the value of the selector without its marker, e.g. "note" for ".note".
     */
    String getValue();
}
