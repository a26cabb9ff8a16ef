package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents a CSS attribute selector.
 */
public abstract class AttributeSelector extends SelectorBase implements StateCondition {
    /**
     * A null value turns matches into a plain presence test.
     */
    private String namespace;
    private String attribute;
    private String value;

    protected AttributeSelector(String namespace, String attribute, String value) {
        this.namespace = namespace;
        this.attribute = attribute;
        this.value = value;
    }

    /**
     * Gets the namespace prefix.
     */
    public String getNamespace() {
        return this.namespace;
    }

    /**
     * Gets the name of the attribute.
     */
    public String getAttribute() {
        return this.attribute;
    }

    /**
     * Gets the value to search for in the attribute.
     */
    public final String getValue() {
        return this.value;
    }

    /**
     * Gets the selector specificity weight.
     */
    @Override
    public int getSpecificity() {
        // Attribute weight 10. IdSelector overrides this with 100.
        return 10;
    }

    /**
     * Determines whether the selector matches the given element (or
     * optionally to the given pseudo element).
     *
     * @param element       The element to check.
     * @param pseudoElement The pseudo element (or null).
     * @return True if the selector matches, otherwise false.
     */
    @Override
    public boolean matches(Element2 element, String pseudoElement) {
        // This base test ignores the namespace and uses the unprefixed attribute.
        if (this.value == null) {
            return element.hasAttribute(this.attribute);
        }

        return StringHelper.areEqual(element.getAttribute(this.attribute), this.value);
    }

    /**
     * Gets the value of the attribute of the given element.
     *
     * @param element The element to use.
     * @return The value of the attribute.
     */
    protected final String getAttributeValue(Element2 element) {
        if (this.namespace == null) {
            return element.getAttribute(this.getAttribute());
        }
        // The "*" prefix is passed through to the namespaced lookup unchanged.
        if ("*".equals(this.getNamespace())) {
            return element.getAttributeNs(namespace, this.getAttribute());
        }

        // Other prefixes are resolved through the owner's concrete element, so an owner must be
        // set.
        return element.getAttributeNs(this.getOwner().getConcreteElement().getResolver().resolve(this.getNamespace()), this.getAttribute());
    }

    /**
     * Checks if the given element has the attribute.
     *
     * @param element The element to use.
     * @return True if the element has the attribute, otherwise false.
     */
    protected final boolean hasAttribute(Element2 element) {
        if (this.namespace == null) {
            return element.hasAttribute(this.getAttribute());
        }
        if ("*".equals(this.getNamespace())) {
            return element.hasAttributeNs(namespace, this.getAttribute());
        }

        return element.hasAttributeNs(this.getOwner().getConcreteElement().getResolver().resolve(this.getNamespace()), this.getAttribute());
    }

    /**
     * Converts this selector to its textual CSS representation.
     *
     * @return The textual CSS representation.
     */
    @Override
    public String toCss() {
        // A null value renders as a presence test, for example "[title]".
        if (this.value == null) {
            return StringHelper.concat('[', this.attribute, ']');
        }

        return StringHelper.concat('[', this.attribute, "=\"", this.value, "\"]");
    }
}
