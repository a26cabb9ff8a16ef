/*
 * Tests "~=" attribute selectors: a node matches when the selector value equals any token that
 * CssValueConverter.splitTokens yields from the attribute, e.g. value "b" matches attribute "a b".
 */
package com.belvovio.editor.internal.layout4;

final class IncludesMatcher extends AttributeSelector
{
    IncludesMatcher(AttributeMatcher siblingMatcher, String name, String value)
    {
        super(siblingMatcher, name, "~=", value);
    }

    @Override
    final boolean matches(XmlNode2 node, int specificity)
    {
        // A selector with a specified, non-empty namespace never matches; no namespace or an empty
        // one goes on to the token test.
        if (getNamespace().isSpecified() && !getNamespace().isEmpty())
            return false;

        String value = node.getAttribute(getAttributeName());
        if (value == null)
            return false;

        String[] classes = CssValueConverter.splitTokens(value);
        for (int i = 0; i < classes.length; i++)
        {
            // Whether the comparison ignores case depends on the attribute name.
            if (isCaseInsensitive(getAttributeName()))
            {
                if (com.belvovio.editor.internal.support.internal.StringUtils.equalsIgnoreCase(getValue(), classes[i]))
                    return true;
            }
            else
            {
                if (com.belvovio.editor.internal.support.internal.StringFormatter.areEqual(getValue(), classes[i]))
                    return true;
            }
        }

        return false;
    }
}
