/*
 * Stores a namespace prefix and local name, fixed at construction, for ElementSelector and
 * NamespaceSelector, which compare them against element names or pseudo-element names.
 */
package com.belvovio.editor.internal.c.a.s.internal.selectors2;

/**
 * Represents a named selector (base class).
 */
abstract class NamedSelector extends SelectorBase2 {
    private String prefix;
    private String localName;

    protected NamedSelector(String prefix, String localName) {
        this.prefix = prefix;
        this.localName = localName;
    }

    public final String getPrefix() {
        return prefix;
    }

    public final String getLocalName() {
        return localName;
    }
}
