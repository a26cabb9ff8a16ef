/*
 * A CSS pseudo selector identified by a numeric type and a name. It matches every element, reports
 * itself as root, and returns one shared specificity of (0, 0, 1).
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

final class PseudoSelector extends AbstractHtmlSaver
{
    private int pseudoType;
    private String name;
    /**
     * Static, so every instance returns the same Specificity object.
     */
    private static Specificity specificity = new Specificity(0, 0, 1);

    PseudoSelector(int pseudoType, String name)
    {
        StringUtils.checkNotNull(name);

        this.pseudoType = pseudoType;
        this.name = name;
    }

    @Override
    final boolean matches(XmlNode2 element, int offset)
    {
        // Always true: element and offset are ignored.
        return true;
    }

    @Override
    final int getPseudoType()
    {
        return pseudoType;
    }

    @Override
    final Specificity getSpecificity()
    {
        return specificity;
    }

    @Override
    final String toCssString()
    {
        boolean isFunctionalNotation;

        // Types 1 to 4 are written with a single colon, all others with two colons (::)
        isFunctionalNotation = (pseudoType == 1 || pseudoType == 2 ||
            pseudoType == 3 || pseudoType == 4);

        // For example, type 2 with name "x" gives ":x", while type 7 gives "::x".
        return (isFunctionalNotation ? ":" : "::") + name;
    }

    @Override
    final boolean isRoot()
    {
        return true;
    }

    @Override
    protected final String getKey()
    {
        // The key is only the name, so two selectors that differ only in type share a key.
        return name;
    }
}
