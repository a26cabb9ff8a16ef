/*
 * Holds the namespace, attribute name and optional value shared by attribute-based CSS selectors,
 * and supplies the namespace-aware lookups they match against. The base matches compares the plain
 * attribute by name. The hasAttribute and getAttributeValue helpers, which subclasses call, first
 * choose how to look up by namespace: with no namespace, across any namespace by scanning the
 * element's attributes, or through a prefix resolved by the selector context's document
 * namespaces. toText renders the bracket form from the name and value.
 */
package com.belvovio.editor.internal.css.selectors;

import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Abstract class representing CSS attribute selector.
 */
public abstract class AbstractAttributeSelector extends AbstractSelector implements AttributeSelector
{
    /**
     * Namespace prefix from the selector: null means no namespace, "*" means any namespace, and
     * anything else is resolved to a URI on each lookup.
     */
    private String namespace;
    private String attributeName;
    /**
     * Null for a pure existence test; matches and toText both branch on it.
     */
    private String value;

    protected AbstractAttributeSelector(String namespace, String attributeName, String value)
    {
        this.namespace = namespace;
        this.attributeName = attributeName;
        this.value = value;
    }

    @Override
    public String getNamespace()
    {
        return this.namespace;
    }

    @Override
    public String getAttributeName()
    {
        return this.attributeName;
    }

    @Override
    public String getValue()
    {
        return this.value;
    }

    @Override
    public boolean matches(Element element, String pseudoElement)
    {
        // Without a value the selector only tests presence, and the namespace is not consulted on
        // this path.
        if (this.value == null)
        {
            return element.hasAttribute(this.attributeName);
        }

        String attributeValue = element.getAttribute(this.attributeName);
        return StringExtensions.equals(attributeValue, this.value);
    }

    @Override
    public int getWeight()
    {
        return 10;
    }

    @Override
    public short getType()
    {
        return 4;
    }

    /**
     * Returns the value of the first attribute whose local name matches, or null when none is
     * found in the "*" case.
     */
    protected String getAttributeValue(Element element)
    {
        if (this.namespace == null)
        {
            return element.getAttribute(getAttributeName());
        }

        String result;
        
        if (StringExtensions.equals(this.namespace, "*"))
        {
            Iterator<Attr> iterator = element.getAttributes().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    Attr attr = iterator.next();
                    if (StringExtensions.equals(attr.getLocalName(), this.attributeName))
                    {
                        result = attr.getValue();
                        return result;
                    }
                }
            }
            finally
            {
                // Disposal sits in finally when the iterator is Disposable, so the early return on
                // a match still releases it.
                if (TypeHelper.isInstance(iterator, Disposable.class))
                    ((Disposable)iterator).dispose();
            }
            
            
            result = null;
        }
        else
        {
            // The prefix is resolved through the selector context's document on every call, so a
            // context must be set before matching with a prefixed namespace.
            result = element.getAttributeNS(this.getContext().getDocument().getNamespaces().resolve(this.namespace), getAttributeName());
        }
        
        return result; 
    }

    /**
     * Follows the same three namespace cases as getAttributeValue but reports presence instead of
     * the value.
     */
    protected boolean hasAttribute(Element element)
    {
        if (this.namespace == null)
        {
            return element.hasAttribute(getAttributeName());
        }

        if (StringExtensions.equals(this.namespace, "*"))
        {
            Iterator<Attr> iterator = element.getAttributes().iterator();
            
            try
            {
                while (iterator.hasNext())
                {
                    Attr attr = iterator.next();
                    if (StringExtensions.equals(attr.getLocalName(), this.attributeName))
                    {
                        return true;
                    }
                }
            }
            finally
            {
                if (TypeHelper.isInstance(iterator, Disposable.class))
                {
                    ((Disposable)iterator).dispose();
                }
            }
            
            return false;
        }
        else
        {
            return element.hasAttributeNS(getContext().getDocument().getNamespaces().resolve(getNamespace()), getAttributeName());
        }
    }
    
    @Override
    public String toText()
    {
        // For example, name lang with value en gives [lang="en"], and a null value gives [lang];
        // the namespace is not written.
        return this.value == null
            ? StringExtensions.concat('[', this.attributeName, ']')
            : StringExtensions.concat('[', this.attributeName, "=\"", this.value, "\"]");
    }
}
