/*
 * Holds a namespace, an attribute name and an optional value, and tests elements against them.
 * With no value an element matches when it has the attribute; with a value it matches when the
 * attribute's text equals that value. The protected helpers resolve a prefixed namespace through
 * the rule given to setContext, so subclasses that call them need the context set before matching.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

abstract class AttributeSelector extends SelectorBase implements AttributeMatcher {
    private final String namespace;
    private final String attributeName;
    private final String attributeValue;

    protected AttributeSelector(String namespace, String name, String value) {
        this.namespace = namespace;
        this.attributeName = name;
        this.attributeValue = value;
    }

    public String getNamespace() {
        return this.namespace;
    }

    public String getAttributeName() {
        return this.attributeName;
    }

    public String getAttributeValue() {
        return this.attributeValue;
    }

    /**
     * Fixed weight of 10, which SequenceSelector adds to its left part's weight when this selector
     * is its right part.
     */
    public int getSpecificity() {
        return 10;
    }

    public short getType() {
        return TYPE_CODE_4;
    }

    /**
     * A null value gives the presence form, e.g. name "href" gives [href]; with value "a.html" it
     * gives [href="a.html"].
     */
    public String describe() {
        if (this.attributeValue == null)
            return StringUtils.concat('[', this.attributeName, ']');
        return StringUtils.concat('[',
                this.attributeName,
                "=\"",
                this.attributeValue,
                "\"]");
    }

    /**
     * The namespace argument is not used here, and lookup is by attribute name alone. A null value
     * makes this a presence test, so an attribute that exists with an empty value still matches.
     */
    public boolean matches(AttributeHolder element, String namespace) {
        return (this.attributeValue == null) ? (element.hasAttributeKey(this.attributeName)) : (StringUtils.isEqual((element.getAttributeOr(this.attributeName)), (this.attributeValue)));
    }

    /**
     * A null namespace looks up by name alone and "*" is passed through unchanged. Any other
     * prefix is resolved through the context's style sheet, so the context and its style sheet
     * must be set first.
     */
    protected String findAttributeNode(AttributeHolder element) {
        String ns = this.namespace;
        if (ns == null)
            return element.getAttributeOr(this.attributeName);
        else if ("*".equals(ns))
            return element.getAttributeFor(this.namespace, this.attributeName);
        else
            return element.getAttributeFor(getContext().getOwner().getWriter().lookupNamespace(this.namespace), this.attributeName);
    }

    /**
     * Takes the same three namespace branches as findAttributeNode, but reports whether the
     * attribute exists instead of returning its text.
     */
    protected boolean hasAttributeNode(AttributeHolder element) {
        String ns = this.namespace;
        if (ns == null)
            return element.hasAttributeKey(this.attributeName);
        else if ("*".equals(ns))
            return element.matchesAttribute(this.namespace, this.attributeName);
        else
            return element.matchesAttribute(getContext().getOwner().getWriter().lookupNamespace(this.namespace), this.attributeName);
    }
}
