/*
 * Represents a CSS attribute test such as [name] or [name="value"], holding an optional namespace
 * prefix, the attribute name and an optional expected value. matches checks presence when no value
 * is stored and exact equality otherwise, and it looks up the plain name only. The two protected
 * helpers add namespace handling for subclasses, resolving any prefix other than null or "*"
 * through the stylesheet context.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

abstract class AttributeSelector extends SelectorBase implements SimpleSelector {
    /**
     * Null means no namespace was given; "*" is passed through unresolved as a wildcard.
     */
    private final String namespacePrefix;
    private final String attributeName;
    /**
     * Null means a presence-only test.
     */
    private final String attributeValue;

    protected AttributeSelector(String nsPrefix,
                                String attrName,
                                String value)
    {
        this.namespacePrefix = nsPrefix;
        this.attributeName = attrName;
        this.attributeValue = value;
    }

    @Override
    public String getNamespacePrefix()
    {
        return namespacePrefix;
    }

    @Override
    public String getAttributeName()
    {
        return attributeName;
    }

    @Override
    public String getAttributeValue()
    {
        return attributeValue;
    }

    @Override
    public int getSpecificity()
    {
        // Fixed weight shared by every attribute selector, whatever its prefix or value.
        return 10;
    }

    @Override
    public short getCategory()
    {
        return 4;
    }

    @Override
    public String toCss()
    {
        if (attributeValue == null)
        {
            // Presence form, e.g. name "href" gives [href].
            return StringHelper.concat(new Object[] { '[', attributeName, ']' });
        }

        // The value is always wrapped in double quotes with no escaping, e.g. [type="text"].
        return StringHelper.concat('[', attributeName, "=\"", attributeValue, "\"]");
    }

    @Override
    public boolean matches(Attr2 element, String idName) {
        if (attributeValue == null) {
            return element.hasValue(attributeName);
        }
        return StringHelper.areEqual(element.getValue(attributeName), attributeValue);
    }

    protected String resolveAttributeValue(Attr2 element) {
        if (namespacePrefix == null) {
            return element.getValue(attributeName);
        } else if ("*".equals(namespacePrefix)) {
            return element.lookupValue(namespacePrefix, attributeName);
        } else {
            // Requires the context to be set; the prefix is mapped to a namespace URI through the
            // context chain before the lookup.
            return element.lookupValue(getContext().getContext().getOutput().lookupNamespace(namespacePrefix), attributeName);
        }
    }

    protected boolean hasAttribute(Attr2 element) {
        if (namespacePrefix == null) {
            return element.hasValue(this.attributeName);
        } else if ("*".equals(namespacePrefix)) {
            return element.hasValueNs(namespacePrefix, attributeName);
        } else {
            return element.hasValueNs(getContext().getContext().getOutput().lookupNamespace(namespacePrefix), attributeName);
        }
    }
}
