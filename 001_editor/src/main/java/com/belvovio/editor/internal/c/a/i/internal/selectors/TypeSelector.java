/*
 * Matches a node by name, optionally qualified by a namespace prefix, and the prefix chooses how
 * the name and namespace are checked. toCss writes "prefix|name" when a prefix exists. Named
 * prefixes are resolved through the rule context, which must be set before matching.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

public class TypeSelector extends NamespacedSelector
{

    public TypeSelector(String prefix, String localName)
    {
        super(prefix, localName);
    }

    @Override
    public int getPrecedence()
    {
        return 4;
    }

    @Override
    public String toCss()
    {
        if (this.getPrefix() != null)
        {
            // An empty prefix is written as "|name".
            return StringHelper.format("{0}|{1}", new Object[]{this.getPrefix(), this.getName()});
        }
        return this.getName();
    }

    @Override
    public int getSpecificity()
    {
        // The lowest specificity in this package: 1, against 10 for pseudo-classes and 100 for
        // ids.
        return 1;
    }

    @Override
    public boolean matches(Attr2 node, String pseudoElement)
    {
        String name;
        if (node == null)
        {
            return false;
        }
        
        // With no prefix, the name compared is getNodeName when getTextContent is null and
        // getLocalName otherwise.
        if (getPrefix() == null)
        {
            if (node.getTextContent() == null)
            {
                name = node.getNodeName();
            }
            else
            {
                name = node.getLocalName();
            }
            return StringHelper.equals(name, this.getName(), (short)3);
        }

        // With an empty prefix, the result depends only on whether getBaseUri is null or empty.
        if (getPrefix().length() == 0)
        {
            return StringHelper.isNullOrEmpty(node.getBaseUri());
        }

        // The "*" prefix accepts any namespace and compares only the local name.
        if ("*".equals(getPrefix()))
        {
            return StringHelper.equals(node.getLocalName(), this.getName(), (short)3);
        }

        // A prefixed selector without a context chain cannot resolve its namespace, so it fails.
        if (getContext() == null || getContext().getContext() == null)
        {
            return false;
        }

        // The local name is compared only when the prefix resolves and equals the node's
        // getBaseUri. Example: "svg|rect" needs lookupNamespace("svg") to equal that base URI and
        // the local name to be rect.
        String ns = getContext().getContext().getOutput().lookupNamespace(getPrefix());
        if (ns != null)
        {
            if (StringHelper.equals(ns, node.getBaseUri()))
            {
                return StringHelper.equals(node.getLocalName(), this.getName(), (short)3);
            }
        }

        return false;
    }

}
