/*
 * CSS :empty selector: it matches a node that has no first child and an empty namespace URI.
 */
package com.belvovio.editor.internal.layout4;

final class EmptyPseudoClass extends VersionedBase
{
    @Override
    final boolean matches(XmlNode2 node, int rule)
    {
        if (node.getFirstChild() == null && node.getNamespaceUri().length() == 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    final String toCssString()
    {
        return ":empty";
    }

    @Override
    protected final String getKey()
    {
        return "empty";
    }
}
