package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

/**
 * A selector made of a namespace prefix and a local name (prefix|name). A null prefix means no
 * namespace part was given; an empty prefix means "no namespace".
 */
abstract class QualifiedNameSelector extends Selector2 {
    private final String prefix;
    private final String localName;

    protected QualifiedNameSelector(String prefix, String localName) {
        this.prefix = prefix;
        this.localName = localName;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public String getLocalName() {
        return this.localName;
    }
}
