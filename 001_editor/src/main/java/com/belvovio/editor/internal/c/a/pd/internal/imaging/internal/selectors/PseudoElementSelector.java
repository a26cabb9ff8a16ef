/*
 * Matches pseudo-element selectors by comparing their local name with the pseudo-element that the
 * caller asks for, and reports them as pseudo-elements with a weight of 1000.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class PseudoElementSelector extends QualifiedNameSelector {
    /**
     * Public names that callers can compare against; matches() compares against whatever local
     * name the constructor received, not against these constants.
     */
    public static final String firstLine = "first-line";
    public static final String firstLetter = "first-letter";
    public static final String before = "before";
    public static final String after = "after";
    public static final String target = "target";
    public static final String selection = "selection";
    public static final String hover = "hover";
    public static final String focus = "focus";

    public PseudoElementSelector(String prefix, String localName) {
        super(prefix, localName);
    }

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public String describe() {
        return StringUtils.concat(new String[]{":", this.getLocalName()});
    }

    /**
     * Returns 1000, against 1 for TypeSelector.
     */
    @Override
    public int getWeight() {
        return 1000;
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        // The element itself is never inspected, only the requested pseudo-element, compared under
        // mode 3; the combinators pass null when they test ancestors and siblings.
        return StringUtils.equalsWithMode(this.getLocalName(), pseudoElement, (short) 3);
    }

    @Override
    public boolean isPseudoElement() {
        return true;
    }
}
