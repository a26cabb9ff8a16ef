/*
 * Matches an element when its zero-based position among its parent's children, found by reference
 * comparison, satisfies the nth expression. Parentless elements never match, and neither does an
 * element missing from its parent's children.
 */
package com.belvovio.editor.internal.layout4;

final class NthChildSelector extends VersionedBase
{
    private NthExpression nthSpec;

    NthChildSelector(NthExpression nthSpec)
    {
        this.nthSpec = nthSpec;
    }

    @Override
    final boolean matches(XmlNode2 element, int pseudoClass)
    {
        XmlNode2 parent = element.getParent();
        if (parent == null) return false;

        XmlNode2[] siblings = parent.getChildren();
        for (int index = 0; index < siblings.length; index++)
        {
            if (siblings[index] == element)
            {
                return nthSpec.matches(index);
            }
        }

        return false;
    }

    @Override
    final String toCssString()
    {
        // toCssString and getKey share the expression text; only the CSS form has the leading
        // colon.
        return new StringBuilder(":nth-child(").append(nthSpec.getText()).append(")").toString();
    }

    @Override
    protected final String getKey()
    {
        return new StringBuilder("nth-child(").append(nthSpec.getText()).append(")").toString();
    }
}
