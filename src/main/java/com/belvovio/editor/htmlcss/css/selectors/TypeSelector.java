package com.belvovio.editor.htmlcss.css.selectors;

/**
 * A type selector is the name of a document language element type.
 * A type selector represents an instance of the element type in the document tree.
 */
public final class TypeSelector implements SimpleSelector {

    /**
     * Element name stored exactly as read from the Ident token. This class does not override
     * equals, so it compares by identity.
     */
    private final String value;

    public TypeSelector(String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
